/*
 * Manages Chartboost interstitials through the static Chartboost API at the location `"Home
 * Screen"`. The constructor makes this object the delegate and turns off automatic caching, so the
 * SDK caches only when `load` calls `cacheInterstitial`. `didCacheInterstitial` sets `loaded`,
 * `show` uses it up and clears it, and dismiss or close clear `showing`. A load failure starts a
 * 30-second back-off. Unlike the other interstitial managers here, `load` has no subscription
 * check.
 */
package com.talleren.fastlemon.android_free.AdManager;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.kmgAndroid.kmgLog;
import com.kmgAndroid.kmgThread;
import com.kmgAndroid.kmgTime;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

import java.util.Date;

public class ChartboostInterstitialManager extends ChartboostDelegate implements AdProvider {
    private boolean loaded;
    private boolean showing;
    private boolean retryPending;
    private Date retryTime;
    private static ChartboostInterstitialManager instance = null;
    private String status;

    private ChartboostInterstitialManager(Activity activity) {

        Chartboost.setDelegate(this);
        Chartboost.setAutoCacheAds(false);
    }

    public static ChartboostInterstitialManager create(Activity activity) {
        ChartboostInterstitialManager.instance = new ChartboostInterstitialManager(activity);
        return ChartboostInterstitialManager.instance;
    }

    @Override
    public void load() {

        // These checks are the only gate; subscribers also trigger loads.
        synchronized (ChartboostInterstitialManager.class) {
            if (isReady())
                return;
            if (retryTime != null && kmgTime.SinceSecond(retryTime) < 0) {
                this.retryPending = true;
                return;
            }
            if (status == "AdLoading")
                return;
            status = "AdLoading";
            retryPending = false;
            // `loaded` is reset before the request, so `isReady` stays false until
            // `didCacheInterstitial` runs.
            loaded = false;
            showing = false;
        }
        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                UiProcessApi.flsv5Add2("AdStartLoad", "Chartboost");
            }
        });

        kmgLog.Log("------ chartboost 开始加载");
        // Uses the same location string as `show`; the result arrives through
        // `didCacheInterstitial` or `didFailToLoadInterstitial`.
        Chartboost.cacheInterstitial("Home Screen");
    }

    @Override
    public boolean isRetryPending() {
        return retryPending;
    }

    @Override
    public boolean isReady() {
        // `loaded` is the only readiness signal, true from a cache success until `show` or a
        // failure.
        return loaded;
    }

    @Override
    public boolean show() {
        boolean result = true;

        if (isReady()) {
            showing = true;
            Chartboost.showInterstitial("Home Screen");
            synchronized (ChartboostInterstitialManager.class) {
                // Cleared right after the show request, so the cached ad counts as used and the
                // next `show` needs another load.
                loaded = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public synchronized boolean isShowing() {
        return showing;
    }


    @Override
    public String getStatus() {
        synchronized (ChartboostInterstitialManager.class) {
            return status;
        }

    }

    @Override
    public void didCacheInterstitial(String location) {
        kmgLog.Log("------ chartboost 加载成功");
        synchronized (ChartboostInterstitialManager.class) {
            status = "AdLoadSucceed";
            retryTime = null;
            loaded = true;
        }
        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                UiProcessApi.flsv5Add2("AdLoadSuccess", "Chartboost");
            }
        });

    }

    @Override
    public void didFailToLoadInterstitial(String location, final CBError.CBImpressionError error) {
        kmgLog.Log("------ chartboost 加载失败");
        synchronized (ChartboostInterstitialManager.class) {
            status = "AdLoadFail";
            loaded = false;
            // A failure at t = 100 s refuses loads until t = 130 s.
            retryTime = new Date(kmgTime.DateToMillionSecond(kmgTime.Now()) + 30 * 1000);
        }
        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                // `String.valueOf` turns a null error into the text `"null"` instead of throwing.
                UiProcessApi.flsv5Add3("AdLoadFail", "Chartboost", String.valueOf(error));
            }
        });
    }


    @Override
    public void didDismissInterstitial(String location) {
        // Dismiss and close both clear only `showing`; `loaded` and `status` stay as they are.
        showing = false;
    }

    @Override
    public void didCloseInterstitial(String location) {
        showing = false;
    }


}
