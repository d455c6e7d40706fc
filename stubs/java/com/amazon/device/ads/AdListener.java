package com.amazon.device.ads;

/**
 * Stand-in for the Amazon Mobile Ads SDK's ad listener (AdListener), with the callbacks
 * InterstitialAd makes; DefaultAdListener implements it.
 */
public interface AdListener {
    void onAdLoaded(Ad ad, AdProperties properties);

    void onAdFailedToLoad(Ad ad, AdError error);

    void onAdDismissed(Ad ad);
}
