package com.chartboost.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost SDK (com.chartboost.sdk.Chartboost). No ad network can be reached
 * here: caching an interstitial for a location answers the delegate on the main thread with a blank
 * ad (or, while a test has set testFailLoads, with NO_AD_FOUND); showing a cached one logs it, and
 * the blank ad is closed and dismissed at once. Each cached ad shows once; with auto caching on, the
 * next one is cached right after.
 */
public final class Chartboost {
    /** Set only by tests: every load fails. */
    public static volatile boolean testFailLoads;

    private static final Set<String> cached = new HashSet<>();
    private static ChartboostDelegate delegate;
    private static boolean autoCacheAds = true;

    private Chartboost() {
    }

    public static synchronized void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static synchronized void setAutoCacheAds(boolean autoCacheAds) {
        Chartboost.autoCacheAds = autoCacheAds;
    }

    public static void cacheInterstitial(final String location) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ChartboostDelegate current;
                synchronized (Chartboost.class) {
                    current = delegate;
                    if (!testFailLoads) cached.add(location);
                }
                if (current == null) return;
                if (testFailLoads) {
                    current.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
                } else {
                    current.didCacheInterstitial(location);
                }
            }
        });
    }

    public static void showInterstitial(final String location) {
        synchronized (Chartboost.class) {
            if (!cached.remove(location)) {
                Log.w("Ads", "Chartboost " + location + ": nothing cached to show");
                return;
            }
        }
        Log.i("Ads", "Chartboost " + location + ": showing a blank ad");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ChartboostDelegate current;
                boolean cacheNext;
                synchronized (Chartboost.class) {
                    current = delegate;
                    cacheNext = autoCacheAds;
                }
                if (current != null) {
                    current.didCloseInterstitial(location);
                    current.didDismissInterstitial(location);
                }
                if (cacheNext) cacheInterstitial(location);
            }
        });
    }
}
