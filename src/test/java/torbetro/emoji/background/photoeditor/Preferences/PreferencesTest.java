/*
 * Checks three things under Robolectric with native graphics, so bitmaps hold real pixels: that
 * AISPreference's bitmap bytes round-trip, that its remove and clear delete key files, and that
 * CameraSc's package check finishes the activity. Each test gets the preference instance from the
 * application context. The file test works in the aisPreferece folder under the external files
 * dir, where a key such as "gone" is stored as gone.txt.
 */
package torbetro.emoji.background.photoeditor.Preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bitmapsRoundTripThroughPngBytes() {
        AISPreference preference = AISPreference.getInstance(context);
        // A 3x2 green bitmap with one red pixel at (1,1), so a lost or moved pixel shows up in the
        // six-value comparison.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        bitmap.setPixel(1, 1, Color.RED);

        Bitmap back = preference.deserializeBitmap(preference.serializeBitmap(bitmap));
        assertEquals(3, back.getWidth());
        assertEquals(2, back.getHeight());
        int[] expected = new int[6], actual = new int[6];
        bitmap.getPixels(expected, 0, 3, 0, 0, 3, 2);
        back.getPixels(actual, 0, 3, 0, 0, 3, 2);
        assertArrayEquals(expected, actual);

        // Both null and bytes that decode to no image give null rather than an exception.
        assertNull(preference.deserializeBitmap(null));
        assertNull(preference.deserializeBitmap("no image".getBytes()));
    }

    @Test
    public void removeAndClearDeleteTheKeysFiles() throws IOException {
        AISPreference preference = AISPreference.getInstance(context);
        File folder = new File(context.getExternalFilesDir(null), "aisPreferece");
        File kept = new File(folder, "kept.txt"), gone = new File(folder, "gone.txt");
        // The folder must already exist here, or createNewFile throws IOException.
        assertTrue(kept.createNewFile() && gone.createNewFile());

        // "never-set" has no file; the call must not fail on it and must still delete gone.txt.
        preference.remove("gone", "never-set");
        assertFalse(gone.exists());
        assertTrue(kept.exists());

        preference.clear();
        // listFiles returns null for a folder that is gone, so this also requires clear to empty
        // the folder and leave it in place.
        assertEquals(0, folder.listFiles().length);
    }

    @Test
    public void thePackageCheckFinishesThisApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Run on a plain Activity, the check ends in finish().
        CameraSc.cameraAllowed(activity);
        assertTrue(activity.isFinishing());
    }
}
