/*
 * Stores each key as its own file, named key plus .txt, in a folder under the app's external files
 * directory, and converts bitmaps to and from PNG byte arrays. getInstance keeps one shared object
 * but on every call replaces the stored context and re-creates the static folder path. remove and
 * clear both work on that static folder, so getInstance should be called before them.
 */
package torbetro.emoji.background.photoeditor.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {

    /**
     * The shared instance, created by the first getInstance call and kept for later calls.
     */
    static AISPreference aisPreference;
    /**
     * Static, so every instance reads the folder path set by the latest constructor or getInstance
     * call.
     */
    static File prefFile;
    private static Context context;

    public AISPreference(Context context) {
        AISPreference.context = context;
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    public static AISPreference getInstance(Context context) {
        AISPreference.context = context;
        if (aisPreference == null) {
            aisPreference = new AISPreference(context);
        }

        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;
    }

    //converts bitmap to byte array
    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect and alpha is kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    //converts byte array to bitmap
    public Bitmap deserializeBitmap(byte[] blob) {
        // A null array gives null instead of throwing; bytes BitmapFactory cannot decode also give
        // null.
        if (blob != null)
            return BitmapFactory.decodeByteArray(blob, 0, blob.length);
        return null;
    }

    //removes given Key and associated value
    public void remove(String... keys) {
        // Each key maps to key.txt in the folder; keys with no file are skipped, so unknown or
        // repeated keys do nothing.
        for (String key : keys) {
            File file = new File(prefFile, key + ".txt");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void clear() {
        File files[] = prefFile.listFiles();
        // listFiles gives null when the folder can't be read, e.g. with no external storage.
        if (files == null) return;
        // Deletes every entry in the folder, whatever its extension.
        for (File f : files) {
            f.delete();
        }
    }
}
