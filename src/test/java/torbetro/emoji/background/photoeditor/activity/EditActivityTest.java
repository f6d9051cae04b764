/*
 * Exercises the edit screen end to end. Setup stores a 300x300 crop, red left of x 150 and blue
 * from there on, before building EditActivity, then takes the emoji view as the first child of
 * fl_emoji. tool sets a seek bar and idles the main looper so the listener's work lands, while
 * touch sends events straight to the view. AsyncTasks started during a test run inline and are
 * reset after each test.
 */
package torbetro.emoji.background.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import torbetro.emoji.background.photoeditor.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {

    private EditActivity activity;
    private customViewEmojy view;

    @Before
    public void openOnTheCrop() {
        // The crop as the crop screen's Save hands it on: red on the left, blue on the right.
        Bitmap crop = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        crop.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(crop).drawRect(150, 0, 300, 300, blue);
        // This must come before buildActivity, since onCreate reads the crop only once.
        BaseActivity.setFinalCropedImage(crop);
        activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        view = (customViewEmojy) ((FrameLayout) activity.findViewById(R.id.fl_emoji)).getChildAt(0);
        // This is set after setup, so only tasks started by the tests' own actions run inline.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void resetAsyncTasks() {
        // The reset keeps the inline executor from carrying over into later tests.
        ShadowPausedAsyncTask.reset();
    }

    private void tool(int id, int value) {
        ((SeekBar) activity.findViewById(id)).setProgress(value);
        // setProgress fires the listener; idling runs whatever it posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean touch(int action, float x, float y) {
        // The result is the view's own answer to whether it took the touch.
        return view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    // A wide stroke across the top, far from the bottom row, which stays untouched.
    private void eraseAcrossTheTop() {
        tool(R.id.sb_eraser, 100);
        touch(MotionEvent.ACTION_DOWN, 20, 40);
        // The panel is hidden from the down event until the up event.
        assertEquals(View.GONE, EditActivity.layout_emoji_tools.getVisibility());
        touch(MotionEvent.ACTION_MOVE, 280, 40);
        touch(MotionEvent.ACTION_UP, 280, 40);
        assertEquals(View.VISIBLE, EditActivity.layout_emoji_tools.getVisibility());
    }

    // Draws a few frames, as the screen redraws, and returns the last.
    private Bitmap shown() {
        Bitmap screen = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 3; frame++) {
            // Clearing before each pass means the returned bitmap holds only the last frame's
            // pixels.
            screen.eraseColor(Color.TRANSPARENT);
            view.draw(new Canvas(screen));
        }
        return screen;
    }

    // The eraser's soft brush leaves at most 1 of 255 on the stroke.
    private static void assertErased(int pixel) {
        // Alpha 0 or 1 passes; anything higher means the stroke did not erase the pixel.
        assertTrue(Color.alpha(pixel) <= 1);
    }

    @Test
    public void showsTheCropThenErasesAndDimsIt() {
        // Before any tool is used, the bottom-left pixel shows the crop's red unchanged.
        assertEquals(Color.RED, shown().getPixel(20, 280));

        eraseAcrossTheTop();
        Bitmap erased = shown();
        assertErased(erased.getPixel(100, 40));
        // The bottom row, far below the stroke at y 40, keeps full red, so the eraser changed only
        // its own path.
        assertEquals(Color.RED, erased.getPixel(100, 280));

        tool(R.id.sb_opacity, 128);
        // Opacity 128 gives alpha 128 on an untouched pixel.
        assertEquals(128, Color.alpha(shown().getPixel(100, 280)));
        tool(R.id.sb_opacity, 255);
        // Going back to 255 restores exact red, so opacity is applied to the erased image each
        // time rather than stacking.
        assertEquals(Color.RED, shown().getPixel(100, 280));
    }

    @Test
    public void onlyTheEraserTakesTouches() {
        tool(R.id.sb_eraser, 20);
        // In eraser mode the view consumes the down event; the up ends the stroke.
        assertTrue(touch(MotionEvent.ACTION_DOWN, 10, 10));
        touch(MotionEvent.ACTION_UP, 10, 10);

        tool(R.id.sb_opacity, 200);
        assertFalse(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // A refused touch leaves the tools panel visible.
        assertEquals(View.VISIBLE, EditActivity.layout_emoji_tools.getVisibility());

        tool(R.id.sb_blur, 2);
        assertFalse(touch(MotionEvent.ACTION_DOWN, 10, 10));
    }

    @Test
    public void blurKeepsTheErasedStrokesAndStartsFromTheInput() {
        eraseAcrossTheTop();
        tool(R.id.sb_blur, 10);
        Bitmap blurred = shown();
        assertErased(blurred.getPixel(100, 40));
        int edge = blurred.getPixel(150, 280);
        // (150,280) lies on the red/blue border, so radius 10 mixes both colours there. (20,280)
        // is more than 10 pixels from the border and stays pure red.
        assertTrue(Color.red(edge) > 0 && Color.blue(edge) > 0);
        assertEquals(Color.RED, blurred.getPixel(20, 280));

        // A second blur starts again from the input: radius 0 gives it back unblurred.
        tool(R.id.sb_blur, 0);
        Bitmap again = shown();
        // With radius 0 the border pixel is exact blue, so this blur started from the unblurred
        // input and not from the previous result.
        assertEquals(Color.BLUE, again.getPixel(150, 280));
        assertErased(again.getPixel(100, 40));
    }
}
