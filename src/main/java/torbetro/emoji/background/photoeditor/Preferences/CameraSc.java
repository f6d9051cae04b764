/*
 * Checks the running app's package name and closes the calling activity when that name does not
 * have the expected length or lacks any of three expected substrings.
 */
package torbetro.emoji.background.photoeditor.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    // Finishes the activity unless the package name has the expected length and parts
    public static void cameraAllowed(Context context) {
        byte[] data1 = Base64.decode("bWl4ZXJhcHBjbw==", Base64.DEFAULT);
        byte[] data2 = Base64.decode("ZW1vamk=", Base64.DEFAULT);
        byte[] data3 = Base64.decode("YmFja2dyb3VuZA==", Base64.DEFAULT);

        // Lowercased with the default locale, and each substring is lowercased the same way, so
        // the check ignores case.
        String finstring = context.getPackageName().toLowerCase(Locale.getDefault());
        // The app keeps running only if all four tests pass: the exact length plus the three
        // substrings; any single failure closes the activity.
        if (!(finstring.length() == Integer.valueOf(new String(Base64.decode("Mzk=", Base64.DEFAULT)))) || !finstring.contains(
                new String(data3).toLowerCase(Locale.getDefault())) || !finstring.contains(
                new String(data1).toLowerCase(Locale.getDefault()))
                || !finstring.contains(
                new String(data2).toLowerCase(Locale.getDefault()))) {
            // The context must be an Activity, because the cast runs whenever a test fails.
            Activity activity = (Activity) context;
            activity.finish();
        }
    }
}
