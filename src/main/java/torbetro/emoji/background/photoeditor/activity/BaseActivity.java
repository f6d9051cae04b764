package torbetro.emoji.background.photoeditor.activity;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

/**
 * Keeps the crop that the crop screen hands on to the edit screen.
 */
public class BaseActivity extends AppCompatActivity {

    private static Bitmap finalCropedImage;

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }

    public static Bitmap getFinalCropedImage() {
        return finalCropedImage;
    }
}
