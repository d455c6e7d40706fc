package com.applovin.b;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppLovin SDK's entry point (short name m): b(context) initializes it, c(context)
 * gives the SDK instance, e() its ad service.
 */
public final class m {
    /** Set only by tests: every interstitial load fails. */
    public static volatile boolean testFailLoads;

    private static m instance;
    private final e adService = new e();

    private m() {
    }

    public static synchronized void b(Context context) {
        if (instance == null) {
            instance = new m();
            Log.i("Ads", "AppLovin initialized");
        }
    }

    public static synchronized m c(Context context) {
        b(context);
        return instance;
    }

    public e e() {
        return adService;
    }
}
