/*
 * Holds one permission name as a string constant that code can reference instead of repeating the
 * literal.
 */
package torbetro.emoji.background.photoeditor;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="torbetro.emoji.background.photoeditor.permission.C2D_MESSAGE";
  }
}
