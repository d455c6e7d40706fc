package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Amazon Mobile Ads SDK's interstitial ad (InterstitialAd): setListener(listener),
 * setTimeout(ms), loadAd() (false when a load can't start now), isLoading(), isShowing(), isReady(),
 * showAd() (false when nothing is ready). No ad network can be reached here: a load answers on the
 * main thread with a blank ad (or, while a test has set testFailLoads, with a NO_FILL error);
 * a shown blank ad is logged and dismissed at once. Each ad shows once.
 */
public final class InterstitialAd implements Ad {
    /** Set only by tests: every load fails. */
    public static volatile boolean testFailLoads;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DefaultAdListener listener = new DefaultAdListener();
    private int timeout;
    private volatile boolean loading;
    private volatile boolean ready;
    private volatile boolean showing;

    public InterstitialAd(Context context) {
    }

    public void setListener(DefaultAdListener listener) {
        this.listener = listener;
    }

    /**
     * Used only in the error text; no load here times out, unlike the SDK.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Answers on the next main-looper turn with nothing fetched, so tests see callbacks only after
     * idling that looper; the SDK waits on the ad network.
     */
    public synchronized boolean loadAd() {
        if (loading || showing || AdRegistration.appKey == null) {
            return false;
        }
        loading = true;
        ready = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (testFailLoads) {
                    listener.onAdFailedToLoad(InterstitialAd.this, new AdError(AdError.ErrorCode.NO_FILL, "no ad within " + timeout + " ms"));
                } else {
                    ready = true;
                    listener.onAdLoaded(InterstitialAd.this, new AdProperties());
                }
            }
        });
        return true;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isReady() {
        return ready;
    }

    public synchronized boolean showAd() {
        if (!ready) {
            return false;
        }
        ready = false;
        showing = true;
        Log.i("Ads", "Amazon interstitial: showing a blank ad");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showing = false;
                listener.onAdDismissed(InterstitialAd.this);
            }
        });
        return true;
    }
}
