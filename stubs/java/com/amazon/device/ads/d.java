package com.amazon.device.ads;

/**
 * Stand-in for the Amazon Mobile Ads SDK's ad (short name d), the first argument of every ad
 * listener callback; bz, the interstitial, is one.
 */
public interface d {
}
