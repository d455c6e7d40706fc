package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * Stand-in for the AppLovin SDK's interstitial dialog (AppLovinInterstitialAdDialog):
 * setAdDisplayListener, setAdClickListener, showAndRender(ad) shows the ad. The blank stand-in ad is
 * logged, displayed and hidden at once through the display listener on the main thread.
 */
public final class AppLovinInterstitialAdDialog {
    private final Context context;
    private AppLovinAdDisplayListener displayListener;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void setAdClickListener(AppLovinAdClickListener clickListener) {
        // nothing can be clicked in the blank ad
    }

    /**
     * Nothing waits for the user to close the ad as in the SDK: both callbacks run in one posted
     * task.
     */
    public void showAndRender(final AppLovinAd ad) {
        Log.i("Ads", "AppLovin interstitial in " + context.getClass().getSimpleName() + ": showing a blank ad");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (displayListener != null) {
                    displayListener.adDisplayed(ad);
                    displayListener.adHidden(ad);
                }
            }
        });
    }
}
