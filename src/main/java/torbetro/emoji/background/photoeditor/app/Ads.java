package torbetro.emoji.background.photoeditor.app;

import android.content.Context;
import android.content.Intent;

/**
 * Ad stand-in: the app's ad wrapper without the ad service. It shows no ad and opens the given
 * intent from the context that it was built with.
 */
public class Ads {

    private final Context context;

    public Ads(Context context) {
        this.context = context;
    }

    public void showInterstitial(Intent intent) {
        context.startActivity(intent);
    }
}
