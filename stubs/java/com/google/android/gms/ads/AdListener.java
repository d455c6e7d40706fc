package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad callbacks (com.google.android.gms.ads.AdListener).
 * The stand-in ads in this folder call them on the main thread.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
