package com.talleren.fastlemon.android_free.AdManager;

import android.content.Context;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.be;
import com.amazon.device.ads.bz;
import com.amazon.device.ads.r;
import com.kmgAndroid.kmgLog;
import com.kmgAndroid.kmgThread;
import com.kmgAndroid.kmgTime;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

import java.util.Date;

/**
 * AdProvider for Amazon interstitials, using the same status strings and 30 s back-off as the
 * other providers.
 */
public class AmazonInterstitialManager extends be implements AdProvider {

    private bz adLayout;
    private static AmazonInterstitialManager instance = null;
    private boolean retryPending;
    private String status;
    private Date retryTime;

    private AmazonInterstitialManager(Context context) {

        r.a("YOUR_AMAZON_APP_KEY");

        adLayout = new bz(context);
        adLayout.a(this);
        adLayout.a(30000);
    }

    public static AmazonInterstitialManager create(Context context) {
        AmazonInterstitialManager.instance = new AmazonInterstitialManager(context);
        return AmazonInterstitialManager.instance;
    }

    @Override
    public void load() {

        // Subscribers are reported as loaded without sending any request.
        if (UiProcessApi.IsSubscribed()) {
            retryTime = null;
            status = "AdLoadSucceed";
        } else {
            synchronized (AmazonInterstitialManager.class) {
                if (isReady() || adLayout.c())
                    return;

                if (retryTime != null && kmgTime.SinceSecond(retryTime) < 0) {
                    retryPending = true;
                    return;
                }

                if (status == "AdLoading")
                    return;
                retryPending = false;
                status = "AdLoading";
            }

            // adLayout.b() runs off the main thread. When it returns false, status becomes
            // "AdLoadFail" without setting retryTime, so the next load is not deferred.
            kmgThread.RunOnAsyncThread(new Runnable() {
                @Override
                public void run() {
                    boolean canLoad = adLayout.b();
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
        return adLayout != null && adLayout.d();
    }


    @Override
    public boolean isReady() {
        return adLayout != null && adLayout.g();
    }

    @Override
    public boolean isRetryPending() {
        synchronized (AmazonInterstitialManager.class) {
            return retryPending;
        }
    }

    @Override
    public boolean show() {
        return adLayout.g() ? adLayout.i() : false;
    }

    @Override
    public String getStatus() {
        synchronized (AmazonInterstitialManager.class) {
            return status;
        }
    }

    /**
     * Success callback: clears the back-off so the next load is not deferred.
     */
    @Override
    public void a(com.amazon.device.ads.d ad, AdProperties properties) {
        kmgLog.Log("-----amazon 广告加载成功");
        synchronized (AmazonInterstitialManager.class) {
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
     * reported detail error.b().
     */
    @Override
    public void a(com.amazon.device.ads.d ad, final AdError error) {
        synchronized (AmazonInterstitialManager.class) {
            status = "AdLoadFail";
            retryTime = new Date(kmgTime.DateToMillionSecond(kmgTime.Now()) + 30 * 1000);
        }
        kmgLog.Log("------amazon 广告加载失败", error, error.a());
        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                UiProcessApi.flsv5Add3("AdLoadFail", "Amazon", error.b());
            }
        });

    }

    /**
     * This single-argument callback is ignored.
     */
    @Override
    public void a(com.amazon.device.ads.d ad) {

    }

}
