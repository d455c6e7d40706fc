package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads SDK's full-screen ad (com.google.android.gms.ads.InterstitialAd).
 * No ad network can be reached here: a load answers on the main thread with a blank ad (or, while a
 * test has set testFailLoads, with ERROR_CODE_NO_FILL); show() logs the blank ad, which opens and
 * closes at once through the listener. Each ad shows once.
 */
public final class InterstitialAd {
    /** Set only by tests: every load fails. */
    public static volatile boolean testFailLoads;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private volatile boolean loading;
    private volatile boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The id may be set again here; the Google Mobile Ads SDK throws IllegalStateException when
     * the ad unit id is set a second time.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * This loads even with no ad unit id set, while the SDK throws IllegalStateException if loadAd
     * comes before setAdUnitId.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (testFailLoads) {
                    if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                } else {
                    loaded = true;
                    if (adListener != null) adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void show() {
        if (!loaded) {
            Log.w("Ads", "InterstitialAd " + adUnitId + ": not loaded, nothing to show");
            return;
        }
        loaded = false;
        Log.i("Ads", "InterstitialAd " + adUnitId + ": showing a blank ad");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdOpened();
                if (adListener != null) adListener.onAdClosed();
            }
        });
    }
}
