package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's ad click listener (AppLovinAdClickListener): adClicked(ad) the ad
 * is clicked. Nothing can be clicked in the blank stand-in ad, so it is never called here.
 */
public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
