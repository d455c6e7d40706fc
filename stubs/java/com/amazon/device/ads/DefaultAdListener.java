package com.amazon.device.ads;

/**
 * Stand-in for the Amazon Mobile Ads SDK's default ad listener (DefaultAdListener), whose callbacks
 * do nothing until overridden: onAdLoaded(ad, properties) loaded, onAdFailedToLoad(ad, error) failed
 * to load, onAdDismissed(ad) the shown ad dismissed. The InterstitialAd calls them on the main
 * thread.
 */
public class DefaultAdListener {
    /**
     * Lacks the SDK listener's onAdExpanded and onAdCollapsed callbacks.
     */
    public void onAdLoaded(Ad ad, AdProperties properties) {
    }

    public void onAdFailedToLoad(Ad ad, AdError error) {
    }

    public void onAdDismissed(Ad ad) {
    }
}
