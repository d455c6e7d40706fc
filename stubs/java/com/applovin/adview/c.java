package com.applovin.adview;

import android.app.Activity;

import com.applovin.b.m;

/**
 * Stand-in for the AppLovin SDK's interstitial factory (short name c): a(sdk, activity) makes the
 * interstitial dialog d for that activity.
 */
public final class c {
    public static d a(m sdk, Activity activity) {
        return new d(activity);
    }
}
