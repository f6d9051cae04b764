/*
 * Drives CropActivityV2 from a file path in the "imageuri" extra. A good image is shown in the
 * cropper, sized to fit the layout, and deleted from disk. A chosen ratio shapes the crop frame,
 * and Save stores the crop in BaseActivity, starts EditActivity and closes the screen. A file that
 * is no image leaves the cropper hidden, and Save then only closes.
 */
package torbetro.emoji.background.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import torbetro.emoji.background.photoeditor.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityV2Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static CropActivityV2 open(String imageuri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivityV2.class)
                .putExtra("imageuri", imageuri);
        CropActivityV2 activity = Robolectric.buildActivity(CropActivityV2.class, intent).setup().get();
        // Runs the work that was posted to the main looper during setup, so sizes and views are
        // settled before the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Writes a blank ARGB PNG of the given size; only its dimensions matter to these tests.
     */
    static File png(File file, int width, int height) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void cropsThePickedImageAndHandsItToTheEditScreen() throws IOException {
        File picked = png(folder.newFile("picked.png"), 300, 200);
        CropActivityV2 activity = open(picked.getPath());
        assertEquals(View.VISIBLE, activity.rl_cropper_layout.getVisibility());
        // The screen deletes the file it loaded, so the picked file is already gone once setup
        // ends.
        assertFalse(picked.exists());

        activity.findViewById(R.id.rl_ration_16_9).performClick();
        RectF frame = activity.iv_cropimage.getActualCropRect();
        // A 300x200 image is 1.5 wide to 1 high, so a frame of about 1.78 shows that the 16:9
        // choice was applied. The 0.05 tolerance allows for rounding to whole pixels.
        assertEquals(16f / 9f, frame.width() / frame.height(), 0.05f);

        activity.btnSave.performClick();
        Bitmap kept = BaseActivity.getFinalCropedImage();
        // The stored crop keeps the frame's ratio in the image's own pixels.
        assertEquals(16f / 9f, kept.getWidth() / (float) kept.getHeight(), 0.05f);
        // getNextStartedActivity takes the next intent recorded by the application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fitsTheImageToTheLayoutKeepingItsRatio() throws IOException {
        // The layout is narrower than a wide image: the image takes the layout's width.
        CropActivityV2 wide = open(png(folder.newFile("wide.png"), 400, 100).getPath());
        // The width is the layout's and the height is scaled in integer division; for example, a
        // layout 1080 wide gives 1080 * 100 / 400 = 270.
        ViewGroup.LayoutParams size = wide.rl_cropresize.getLayoutParams();
        assertEquals(wide.main_layout.getWidth(), size.width);
        assertEquals(wide.main_layout.getWidth() * 100 / 400, size.height);

        // The layout is wider than a tall image: the image takes the layout's height.
        CropActivityV2 tall = open(png(folder.newFile("tall.png"), 100, 400).getPath());
        size = tall.rl_cropresize.getLayoutParams();
        // Here the height is the layout's; for example, a layout 1600 high gives a width of 1600 *
        // 100 / 400 = 400.
        assertEquals(tall.main_layout.getHeight(), size.height);
        assertEquals(tall.main_layout.getHeight() * 100 / 400, size.width);
    }

    @Test
    public void aFileThatIsNoImageGivesNoCropFrame() throws IOException {
        File notes = folder.newFile("notes.png");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("no image".getBytes());
        }
        CropActivityV2 activity = open(notes.getPath());
        // A non-image leaves the cropper hidden without an exception and without closing the
        // screen.
        assertNotEquals(View.VISIBLE, activity.rl_cropper_layout.getVisibility());
        assertFalse(activity.isFinishing());

        // Save with nothing to crop closes the screen and opens no edit screen.
        activity.btnSave.performClick();
        assertTrue(activity.isFinishing());
        // Null means the save started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
