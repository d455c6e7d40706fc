package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AppLovin SDK's ad service (AppLovinAdService, from
 * AppLovinSdk.getAdService()): loadNextAd(size, listener) loads the next ad. No ad network can be
 * reached here: it answers on the main thread with a blank ad, or, while a test has set
 * AppLovinSdk.testFailLoads, with AppLovinErrorCodes.NO_FILL (204).
 */
public final class AppLovinAdService {
    AppLovinAdService() {
    }

    /**
     * Ignores size and fetches nothing; the answer comes on the next main-looper turn, not after a
     * network request.
     */
    public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AppLovinSdk.testFailLoads) {
                    listener.failedToReceiveAd(AppLovinErrorCodes.NO_FILL);
                } else {
                    listener.adReceived(new AppLovinAd() {
                    });
                }
            }
        });
    }
}
