/*
 * Puts the Amazon interstitial behind `AdProvider`. The constructor sets the app key and creates
 * one `InterstitialAd`, with this object as listener and a 30000 ms timeout, which every later
 * load reuses. `load` returns early for subscribers, for a ready or loading ad, inside the
 * back-off window, or while status is `"AdLoading"`, then asks the SDK to load. The
 * `DefaultAdListener` callbacks record success or failure under the class lock and report events
 * through `UiProcessApi`.
 */
package com.talleren.fastlemon.android_free.AdManager;

import android.content.Context;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;
import com.kmgAndroid.kmgLog;
import com.kmgAndroid.kmgThread;
import com.kmgAndroid.kmgTime;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

import java.util.Date;

public class AmazonInterstitialManager extends DefaultAdListener implements AdProvider {

    private InterstitialAd interstitial;
    private static AmazonInterstitialManager instance = null;
    private boolean retryPending;
    private String status;
    private Date retryTime;

    private AmazonInterstitialManager(Context context) {

        // The app key is registered before the ad object is created.
        AdRegistration.setAppKey("YOUR_AMAZON_APP_KEY");

        interstitial = new InterstitialAd(context);
        interstitial.setListener(this);
        // 30000 ms, so the SDK stops a request after 30 seconds.
        interstitial.setTimeout(30000);
    }

    /**
     * Every call replaces the static `instance` and creates another ad object.
     */
    public static AmazonInterstitialManager create(Context context) {
        AmazonInterstitialManager.instance = new AmazonInterstitialManager(context);
        return AmazonInterstitialManager.instance;
    }

    @Override
    public void load() {

        // No request is made for subscribers; status simply reads as succeeded.
        if (UiProcessApi.IsSubscribed()) {
            retryTime = null;
            status = "AdLoadSucceed";
        } else {
            synchronized (AmazonInterstitialManager.class) {
                // Both checks look at the single ad object, which is never replaced, so a ready ad
                // blocks new loads until it is used.
                if (isReady() || interstitial.isLoading())
                    return;

                // Inside the back-off window the call only raises `retryPending`.
                if (retryTime != null && kmgTime.SinceSecond(retryTime) < 0) {
                    retryPending = true;
                    return;
                }

                if (status == "AdLoading")
                    return;
                // Reset only when a load really goes ahead.
                retryPending = false;
                status = "AdLoading";
            }

            // interstitial.loadAd() runs off the main thread. When it returns false, status becomes
            // "AdLoadFail" without setting retryTime, so the next load is not deferred.
            kmgThread.RunOnAsyncThread(new Runnable() {
                @Override
                public void run() {
                    boolean canLoad = interstitial.loadAd();
                    if (canLoad) {
                        kmgLog.Log("------amazon 广告开始加载");
                        UiProcessApi.flsv5Add2("AdStartLoad", "Amazon");
                    } else {
                        status = "AdLoadFail";
                    }
                }
            });
        }
    }

    @Override
    public boolean isShowing() {
        // Reads the SDK's state; there is no local showing flag.
        return interstitial != null && interstitial.isShowing();
    }


    @Override
    public boolean isReady() {
        return interstitial != null && interstitial.isReady();
    }

    @Override
    public boolean isRetryPending() {
        synchronized (AmazonInterstitialManager.class) {
            return retryPending;
        }
    }

    @Override
    public boolean show() {
        // `showAd` is called only when the ad reports ready; its own result is returned.
        return interstitial.isReady() ? interstitial.showAd() : false;
    }

    @Override
    public String getStatus() {
        synchronized (AmazonInterstitialManager.class) {
            return status;
        }
    }

    @Override
    public void onAdLoaded(Ad ad, AdProperties properties) {
        kmgLog.Log("-----amazon 广告加载成功");
        synchronized (AmazonInterstitialManager.class) {
            // Success ends any back-off started by `onAdFailedToLoad`.
            status = "AdLoadSucceed";
            retryTime = null;
        }
        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                UiProcessApi.flsv5Add2("AdLoadSuccess", "Amazon");
            }
        });
    }

    /**
     * Failure callback: starts a 30 s back-off. error is dereferenced for the log and for the
     * reported detail error.getMessage().
     */
    @Override
    public void onAdFailedToLoad(Ad ad, final AdError error) {
        synchronized (AmazonInterstitialManager.class) {
            status = "AdLoadFail";
            retryTime = new Date(kmgTime.DateToMillionSecond(kmgTime.Now()) + 30 * 1000);
        }
        kmgLog.Log("------amazon 广告加载失败", error, error.getCode());
        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                UiProcessApi.flsv5Add3("AdLoadFail", "Amazon", error.getMessage());
            }
        });

    }

    @Override
    public void onAdDismissed(Ad ad) {

    }

}
