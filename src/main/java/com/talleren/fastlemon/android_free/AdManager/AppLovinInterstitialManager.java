/*
 * Loads and shows AppLovin interstitials through `AdProvider`. The constructor initializes the SDK
 * and creates a display dialog for an activity. `load` asks the ad service for the next
 * interstitial, `adReceived` stores it, and `show` hands it to the dialog. Each shown ad needs a
 * new load. Loads are refused during a 30-second back-off after a failure, which `retryTime` and
 * `retryPending` track.
 */
package com.talleren.fastlemon.android_free.AdManager;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.kmgAndroid.kmgLog;
import com.kmgAndroid.kmgThread;
import com.kmgAndroid.kmgTime;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

import java.util.Date;

/**
 * AdProvider for AppLovin interstitials. The ad field doubles as the ready flag: adReceived sets it,
 * while adDisplayed, adHidden and each new load clear it.
 */
public class AppLovinInterstitialManager implements AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdLoadListener, AdProvider {
    private AppLovinSdk sdk;
    private AppLovinAd ad;
    private AppLovinInterstitialAdDialog interstitialDialog;
    private Date retryTime;
    /**
     * `create` overwrites this on every call; each manager keeps its own state.
     */
    private static AppLovinInterstitialManager instance = null;
    /**
     * Holds `"AdLoading"`, `"AdLoadSucceed"` or `"AdLoadFail"` as set in this class; null before
     * the first load.
     */
    private String status;
    private boolean retryPending;
    private boolean showing;

    /**
     * The SDK is set up with the application context, and the dialog is bound to the given
     * activity. This object is registered on the dialog twice, once as each listener.
     */
    private AppLovinInterstitialManager(Context context, Activity activity) {
        AppLovinSdk.initializeSdk(context.getApplicationContext());
        sdk = AppLovinSdk.getInstance(context.getApplicationContext());
        interstitialDialog = AppLovinInterstitialAd.create(sdk, activity);
        interstitialDialog.setAdDisplayListener(this);
        interstitialDialog.setAdClickListener(this);
    }

    public static AppLovinInterstitialManager create(Context context, Activity activity) {
        instance = new AppLovinInterstitialManager(context, activity);
        return instance;
    }

    @Override
    public synchronized void load() {
        if (UiProcessApi.IsSubscribed()) {
            retryTime = null;
            status = "AdLoadSucceed";
        } else {
            synchronized (AppLovinInterstitialManager.class) {
                // There is no SDK-side loading check; an in-flight request is caught only by the
                // `"AdLoading"` status below.
                if (isReady())
                    return;

                // Inside the back-off window the call only raises `retryPending`.
                if (retryTime != null && kmgTime.SinceSecond(retryTime) < 0) {
                    this.retryPending = true;
                    return;
                }

                if (status == "AdLoading")
                    return;

                retryPending = false;
                status = "AdLoading";
                showing = false;
            }

            if (sdk != null) {
                // Cleared before the request, so isReady stays false until adReceived delivers the new ad.
                ad = null;
                kmgLog.Log("----- applovin 开始加载");
                // The result comes back through `adReceived` or `failedToReceiveAd` on this
                // object.
                sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, this);
                kmgThread.RunOnAsyncThread(new Runnable() {
                    @Override
                    public void run() {
                        UiProcessApi.flsv5Add2("AdStartLoad", "Applovin");
                    }
                });

            }
        }
    }

    @Override
    public synchronized boolean isReady() {
        return ad != null;
    }

    @Override
    public synchronized boolean isRetryPending() {
        return retryPending;
    }

    /**
     * showing is raised before the dialog is asked to show the ad and is cleared only in adHidden.
     */
    @Override
    public synchronized boolean show() {
        boolean result = true;
        if (ad != null) {
            showing = true;
            // The dialog shows the stored ad; `adDisplayed` then clears the field.
            interstitialDialog.showAndRender(ad);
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
    public synchronized String getStatus() {
        return status;
    }

    @Override
    public void adReceived(AppLovinAd loadedAd) {
        kmgLog.Log("------applovin 加载成功");
        // The ad is stored outside any lock; status and back-off are then updated under the class
        // lock.
        ad = loadedAd;
        synchronized (AppLovinInterstitialManager.class) {
            retryTime = null;
            status = "AdLoadSucceed";
        }
        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                UiProcessApi.flsv5Add2("AdLoadSuccess", "Applovin");
            }
        });

    }

    @Override
    public void failedToReceiveAd(final int errorCode) {
        kmgLog.Log("------ applovin 加载失败", errorCode);
        synchronized (AppLovinInterstitialManager.class) {
            status = "AdLoadFail";
            // The back-off is now plus 30 * 1000 ms: a failure at t = 100 s refuses loads until t
            // = 130 s.
            retryTime = new Date(kmgTime.DateToMillionSecond(kmgTime.Now()) + 30 * 1000);
        }
        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                UiProcessApi.flsv5Add3("AdLoadFail", "Applovin", String.valueOf(errorCode));
            }
        });
    }

    @Override
    public void adClicked(AppLovinAd loadedAd) {

    }

    @Override
    public void adDisplayed(AppLovinAd loadedAd) {
        // From here `isReady` is false while the ad is still on screen, and status is still
        // `"AdLoadSucceed"`, so `load` can start fetching the next ad during display.
        ad = null;
    }

    @Override
    public void adHidden(AppLovinAd loadedAd) {
        ad = null;
        showing = false;
    }
}
