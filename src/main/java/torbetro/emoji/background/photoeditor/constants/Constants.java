package torbetro.emoji.background.photoeditor.constants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Constants {

    // The picked image, loaded once by the crop screen.
    public static DisplayImageOptions options = new DisplayImageOptions.Builder().build();

    // The panels' thumbnails, kept in memory while their lists scroll.
    public static DisplayImageOptions optionsadapter = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .build();
}
