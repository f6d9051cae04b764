/*
 * Integer codes for six brush styles, numbered 0 to 5 and visible only inside this package.
 */
package torbetro.emoji.background.photoeditor.activity;

public class BrushType {
    final static int
            BRUSH_SOLID = 0,
            BRUSH_NEON = 1,
            BRUSH_INNER = 2,
            BRUSH_BLUR = 3,
            BRUSH_EMBOSS = 4,
            BRUSH_DEBOSS = 5;
}
