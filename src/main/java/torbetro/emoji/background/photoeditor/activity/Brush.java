package torbetro.emoji.background.photoeditor.activity;

import android.graphics.BlurMaskFilter;
import android.graphics.MaskFilter;

public class Brush {

    // The soft edge of the eraser's stroke.
    public static MaskFilter setBlurBrush(int radius) {
        return new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
    }
}
