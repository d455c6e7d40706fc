package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK's native express ad view
 * (com.google.android.gms.ads.NativeExpressAdView). No ad network can be reached here: a load
 * answers on the main thread with a blank ad, the view itself, through the listener.
 */
public final class NativeExpressAdView extends FrameLayout {
    private AdListener adListener;
    private boolean loading;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * This loads with no ad size or ad unit id set, while the SDK's view throws
     * IllegalStateException unless both are set first.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }
}
