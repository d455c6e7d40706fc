package com.amazon.device.ads;

import android.util.Log;

/**
 * Stand-in for the Amazon Mobile Ads SDK's registration (AdRegistration: setAppKey(appKey) sets the
 * app key).
 */
public final class AdRegistration {
    static volatile String appKey;

    public static void setAppKey(String appKey) {
        AdRegistration.appKey = appKey;
        Log.i("Ads", "Amazon app key set");
    }
}
