package com.amazon.device.ads;

import android.util.Log;

/**
 * Stand-in for the Amazon Mobile Ads SDK's registration (short name r: a(appKey) sets the app key).
 */
public final class r {
    static volatile String appKey;

    public static void a(String appKey) {
        r.appKey = appKey;
        Log.i("Ads", "Amazon app key set");
    }
}
