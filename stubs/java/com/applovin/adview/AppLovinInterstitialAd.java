package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for the AppLovin SDK's interstitial factory (AppLovinInterstitialAd): create(sdk, context)
 * makes the interstitial dialog AppLovinInterstitialAdDialog for that context, the app's activity.
 */
public final class AppLovinInterstitialAd {
    /**
     * The sdk argument is ignored in this stub.
     */
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog(context);
    }
}
