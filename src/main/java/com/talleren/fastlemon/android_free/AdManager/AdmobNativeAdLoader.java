/*
 * Loads a Google native express ad into a given view and switches an ad layout and an optional
 * placeholder by the result. `loadAd` registers this object as listener and requests an ad. It
 * skips the request for subscribers, when there is no view, or while a load is running. A thrown
 * error schedules another attempt 30 seconds later on the main thread. A load failure hides the ad
 * layout and retries after 5 seconds, while a success hides the placeholder and shows the ad
 * layout. The `loading` and `loaded` flags follow this cycle.
 */
package com.talleren.fastlemon.android_free.AdManager;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.kmgAndroid.kmgThread;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

public class AdmobNativeAdLoader extends AdListener {

    /**
     * Built once in the constructor and reused for every load.
     */
    private final AdRequest adRequest;

    private RelativeLayout adLayout;
    private RelativeLayout placeholderLayout;
    private NativeExpressAdView nativeAdView;
    private boolean loaded;
    private boolean loading;

    public AdmobNativeAdLoader(RelativeLayout adLayout, RelativeLayout placeholder, NativeExpressAdView nativeAdView) {
        adRequest = new AdRequest.Builder().build();
        this.adLayout = adLayout;
        placeholderLayout = placeholder;
        this.nativeAdView = nativeAdView;
    }

    public void loadAd() {
        if (UiProcessApi.IsSubscribed()) {
            return;
        }
        // Both the SDK's own `isLoading` and the local flag are checked, so a call made during a
        // load is dropped.
        if (nativeAdView == null || nativeAdView.isLoading() || loading) {
            return;
        }

        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                UiProcessApi.flsv5Add2("AdStartLoad", "AdmobNative");
            }
        });
        nativeAdView.setAdListener(this);
        // `loading` is set to true only after `loadAd` returns normally. On a thrown error it
        // stays false, so the delayed retry gets past the guard above.
        try {
            nativeAdView.loadAd(adRequest);
        } catch (NoSuchMethodError e) {
            loading = false;
            loaded = false;
            kmgThread.RunOnAsyncThread(new Runnable() {
                @Override
                public void run() {
                    // The wait runs on a background thread; the retry is posted to the main
                    // thread, where the view is used.
                    kmgThread.Sleep(30.0);
                    kmgThread.RunOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            loadAd();
                        }
                    });
                }
            });

            return;
        } catch (Exception e) {
            loading = false;
            loaded = false;
            kmgThread.RunOnAsyncThread(new Runnable() {
                @Override
                public void run() {
                    kmgThread.Sleep(30.0);
                    kmgThread.RunOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            loadAd();
                        }
                    });
                }
            });

            return;
        }


        // Set only after the request started; `onAdLoaded` and `onAdFailedToLoad` set it back to
        // false.
        loading = true;
        loaded = false;
    }

    public synchronized boolean isLoaded() {
        // True only between `onAdLoaded` and the next `loadAd` or failure.
        return loaded;
    }

    public synchronized boolean isLoading() {
        return loading;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        super.onAdFailedToLoad(errorCode);
        loading = false;
        // `INVISIBLE` keeps the ad layout's space; the placeholder is not changed on failure.
        adLayout.setVisibility(View.INVISIBLE);
        loaded = false;

        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                UiProcessApi.flsv5Add2("AdLoadFail", "AdmobNative");
            }
        });
        // Failures retry every 5 seconds until a load succeeds or a subscription makes `loadAd`
        // return at once.
        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                kmgThread.Sleep(5.0);
                kmgThread.RunOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                });
            }
        });
    }


    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        // `loading` is cleared before the subscription check, so for a subscriber a loaded ad
        // stays hidden and `loaded` stays false.
        loading = false;

        if (UiProcessApi.IsSubscribed()) {
            return;
        }

        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                UiProcessApi.flsv5Add2("AdLoadSuccess", "AdmobNative");
            }
        });
        // The placeholder is optional. `GONE` removes its space, unlike the `INVISIBLE` used for
        // the ad layout.
        if (placeholderLayout != null) {
            placeholderLayout.setVisibility(View.GONE);
        }
        adLayout.setVisibility(View.VISIBLE);
        loaded = true;
    }
}
