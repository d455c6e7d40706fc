package com.applovin.adview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the AppLovin SDK's interstitial dialog (short name d): a(display listener),
 * a(click listener), a(ad) shows the ad. The blank stand-in ad is logged, displayed and hidden at
 * once through the display listener on the main thread.
 */
public final class d {
    private final Activity activity;
    private com.applovin.b.b displayListener;

    d(Activity activity) {
        this.activity = activity;
    }

    public void a(com.applovin.b.b displayListener) {
        this.displayListener = displayListener;
    }

    public void a(com.applovin.b.c clickListener) {
        // nothing can be clicked in the blank ad
    }

    public void a(final com.applovin.b.a ad) {
        Log.i("Ads", "AppLovin interstitial in " + activity.getClass().getSimpleName() + ": showing a blank ad");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (displayListener != null) {
                    displayListener.b(ad);
                    displayListener.b_(ad);
                }
            }
        });
    }
}
