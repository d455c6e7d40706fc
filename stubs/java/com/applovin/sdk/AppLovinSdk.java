package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppLovin SDK's entry point (AppLovinSdk): initializeSdk(context) initializes it,
 * getInstance(context) gives the SDK instance, getAdService() its ad service.
 */
public final class AppLovinSdk {
    /** Set only by tests: every interstitial load fails. */
    public static volatile boolean testFailLoads;

    private static AppLovinSdk instance;
    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk() {
    }

    /**
     * The context goes unused here; the SDK reads its key from the app's manifest through it.
     */
    public static synchronized void initializeSdk(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
            Log.i("Ads", "AppLovin initialized");
        }
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        initializeSdk(context);
        return instance;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
