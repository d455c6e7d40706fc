package com.talleren.fastlemon.android_free.AdManager;

import android.app.Activity;
import android.content.Context;

import com.applovin.b.m;
import com.kmgAndroid.kmgLog;
import com.kmgAndroid.kmgThread;
import com.kmgAndroid.kmgTime;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

import java.util.Date;

/**
 * AdProvider for AppLovin interstitials. The ad field doubles as the ready flag: a_ sets it, while
 * b, b_ and each new load clear it.
 */
public class AppLovinInterstitialManager implements com.applovin.b.b, com.applovin.b.c, com.applovin.b.d, AdProvider {
    private m sdk;
    private com.applovin.b.a ad;
    private com.applovin.adview.d interstitialDialog;
    private Date retryTime;
    private static AppLovinInterstitialManager instance = null;
    private String status;
    private boolean retryPending;
    private boolean showing;

    /**
     * The SDK is set up with the application context, and the dialog is bound to the given
     * activity. This object is registered on the dialog twice, once under each interface cast.
     */
    private AppLovinInterstitialManager(Context context, Activity activity) {
        m.b(context.getApplicationContext());
        sdk = m.c(context.getApplicationContext());
        interstitialDialog = com.applovin.adview.c.a(sdk, activity);
        interstitialDialog.a((com.applovin.b.b) this);
        interstitialDialog.a((com.applovin.b.c) this);
    }

    public static AppLovinInterstitialManager create(Context context, Activity activity) {
        instance = new AppLovinInterstitialManager(context, activity);
        return instance;
    }

    /**
     * The method holds the instance lock and the inner block also takes the class lock. Unlike the
     * AdMob and Amazon providers, only the "AdLoading" status guards against a second request.
     */
    @Override
    public synchronized void load() {
        if (UiProcessApi.IsSubscribed()) {
            retryTime = null;
            status = "AdLoadSucceed";
        } else {
            synchronized (AppLovinInterstitialManager.class) {
                if (isReady())
                    return;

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
                // Cleared before the request, so isReady stays false until a_ delivers the new ad.
                ad = null;
                kmgLog.Log("----- applovin 开始加载");
                sdk.e().a(com.applovin.b.f.c, this);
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
     * showing is raised before the dialog is asked to show the ad and is cleared only in b_.
     */
    @Override
    public synchronized boolean show() {
        boolean result = true;
        if (ad != null) {
            showing = true;
            interstitialDialog.a(ad);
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

    /**
     * Load success: keeps the ad for show and clears the back-off.
     */
    @Override
    public void a_(com.applovin.b.a loadedAd) {
        kmgLog.Log("------applovin 加载成功");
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

    /**
     * Load failure: 30 s back-off, and ad stays null, so isReady remains false.
     */
    @Override
    public void a(final int errorCode) {
        kmgLog.Log("------ applovin 加载失败", errorCode);
        synchronized (AppLovinInterstitialManager.class) {
            status = "AdLoadFail";
            retryTime = new Date(kmgTime.DateToMillionSecond(kmgTime.Now()) + 30 * 1000);
        }
        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                UiProcessApi.flsv5Add3("AdLoadFail", "Applovin", String.valueOf(errorCode));
            }
        });
    }

    /**
     * Ignored.
     */
    @Override
    public void a(com.applovin.b.a loadedAd) {

    }

    @Override
    public void b(com.applovin.b.a loadedAd) {
        ad = null;
    }

    @Override
    public void b_(com.applovin.b.a loadedAd) {
        ad = null;
        showing = false;
    }
}
