package com.amazon.device.ads;

/**
 * Stand-in for the Amazon Mobile Ads SDK's ad (Ad), the first argument of every ad listener
 * callback; InterstitialAd is one.
 */
public interface Ad {
}
