package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's ad display listener (AppLovinAdDisplayListener): adDisplayed(ad)
 * the ad is displayed, adHidden(ad) it is hidden again. Called on the main thread.
 */
public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
