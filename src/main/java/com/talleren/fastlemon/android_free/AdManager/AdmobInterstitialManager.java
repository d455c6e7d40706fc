/*
 * Wraps a Google interstitial behind `AdProvider` and runs its load and show cycle. `load` returns
 * early for subscribers, for an ad that is already ready or loading, inside a failure back-off
 * window, or while status is `"AdLoading"`. Otherwise it creates the interstitial if needed,
 * registers this object as listener and posts the request to the main thread. The `AdListener`
 * callbacks update `status` and `retryTime` under the class lock and report events through
 * `UiProcessApi`. `onAdClosed`, `onAdLeftApplication` and load failures drop the interstitial, so
 * the next load builds a fresh one.
 */
package com.talleren.fastlemon.android_free.AdManager;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.kmgAndroid.kmgLog;
import com.kmgAndroid.kmgThread;
import com.kmgAndroid.kmgTime;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

import java.util.Date;

public class AdmobInterstitialManager extends AdListener implements AdProvider {
    private Context context;
    /**
     * Time before which `load` refuses to start: set 30 seconds past a failure and cleared on
     * success.
     */
    private Date retryTime;
    private InterstitialAd interstitial;
    private static AdmobInterstitialManager instance = null;
    /**
     * Holds `"AdLoading"`, `"AdLoadSucceed"` or `"AdLoadFail"` as set in this class; null until
     * the first `load`.
     */
    private String status;
    /**
     * True when a load was refused because of the back-off window; reset when a load actually
     * starts.
     */
    private boolean retryPending;
    private boolean showing;

    private AdmobInterstitialManager(Context context) {

        this.context = context;
    }


    /**
     * Every call builds a new manager and overwrites the static `instance`; earlier managers keep
     * their own state.
     */
    public static AdmobInterstitialManager create(Context context) {
        AdmobInterstitialManager.instance = new AdmobInterstitialManager(context);
        return AdmobInterstitialManager.instance;
    }

    @Override
    public void load() {
        // No request is made for subscribers; status simply reads as succeeded.
        if (UiProcessApi.IsSubscribed()) {
            retryTime = null;
            status = "AdLoadSucceed";
        } else {
            synchronized (AdmobInterstitialManager.class) {
                if (this.isReady() || this.isLoading())
                    return;

                // Inside the back-off window the call only raises `retryPending`, which
                // `isRetryPending` reports.
                if (retryTime != null && kmgTime.SinceSecond(retryTime) < 0) {
                    this.retryPending = true;
                    return;
                }

                if (status == "AdLoading")
                    return;

                // These three fields change together under the class lock that `getStatus` and
                // `isRetryPending` also take.
                retryPending = false;
                status = "AdLoading";
                showing = false;
            }

            kmgLog.Log("----------google 广告开始加载");
            // The interstitial is reused across loads unless a close, a leave-application event or
            // a failure has set it to null.
            if (interstitial == null) {
                interstitial = new InterstitialAd(context);
            }
            interstitial.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");

            interstitial.setAdListener(AdmobInterstitialManager.this);
            final AdRequest request = new AdRequest.Builder()
                    .build();
            try {
                // The request is posted to the main thread, and the null check there skips it if a
                // callback cleared `interstitial` first. `NoSuchMethodError` is an `Error`, not an
                // `Exception`, so it needs its own catch. Both catches only print, and status
                // stays `"AdLoading"`.
                kmgThread.RunOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (interstitial != null)
                            interstitial.loadAd(request);
                    }
                });
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            kmgThread.RunOnAsyncThread(new Runnable() {
                @Override
                public void run() {
                    UiProcessApi.flsv5Add2("AdStartLoad", "Admob");
                }
            });
        }
    }


    @Override
    public String getStatus() {
        String result = "";
        synchronized (AdmobInterstitialManager.class) {
            result = status;
        }

        return result;
    }

    @Override
    public boolean isReady() {
        // The value returned is whatever the main-thread runnable has written into the one-element
        // array when it is read; it starts as false.
        final boolean[] result = new boolean[1];
        result[0] = false;
        kmgThread.RunOnMainThread(new Runnable() {
            @Override
            public void run() {
                result[0] = interstitial != null && interstitial.isLoaded();
            }
        });

        return result[0];
    }

    @Override
    public boolean isRetryPending() {
        boolean result = false;
        synchronized (AdmobInterstitialManager.class) {
            result = retryPending;
        }

        return result;
    }

    private boolean isLoading() {
        // Asks the SDK object directly; there is no local loading flag.
        return interstitial != null && interstitial.isLoading();
    }


    @Override
    public synchronized boolean isShowing() {
        return interstitial != null && showing;
    }

    @Override
    public boolean show() {

        boolean result = true;

        // Returns false without touching `showing` unless the ad is ready and has an ad unit id.
        if (isReady() == false || interstitial == null || interstitial.getAdUnitId() == null) {
            return false;
        }

        try {
            // `showing` is raised before `show()`. An exception makes the method return false but
            // leaves `showing` true until `onAdClosed`.
            showing = true;
            interstitial.show();
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    @Override
    public void onAdClosed() {
        // Dropping the closed ad makes `isReady` false and forces `load` to create a new
        // `InterstitialAd`.
        interstitial = null;
        showing = false;
    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {
        kmgLog.Log("------google 广告加载失败", errorCode);

        synchronized (AdmobInterstitialManager.class) {
            // The back-off is now plus 30 * 1000 ms: a failure at t = 100 s blocks `load` until t
            // = 130 s.
            retryTime = new Date(kmgTime.DateToMillionSecond(kmgTime.Now()) + 30 * 1000);
            status = "AdLoadFail";
            interstitial = null;
        }

        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                UiProcessApi.flsv5Add3("AdLoadFail", "Admob", String.valueOf(errorCode));
            }
        });
    }

    @Override
    public void onAdLeftApplication() {
        // Leaving the application discards the ad; `showing` is not changed here.
        interstitial = null;
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
        kmgLog.Log("------google 广告加载成功");
        synchronized (AdmobInterstitialManager.class) {
            // Success ends any back-off, so the next `load` is gated only by readiness and status.
            retryTime = null;
            status = "AdLoadSucceed";
        }
        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                UiProcessApi.flsv5Add2("AdLoadSuccess", "Admob");
            }
        });
    }
}
