package com.amazon.device.ads;

/**
 * Stand-in for the Amazon Mobile Ads SDK's default ad listener (short name be), whose callbacks
 * do nothing until overridden: a(ad, properties) loaded, a(ad, error) failed to load, a(ad) the
 * shown ad dismissed. The interstitial bz calls them on the main thread.
 */
public class be {
    public void a(d ad, AdProperties properties) {
    }

    public void a(d ad, AdError error) {
    }

    public void a(d ad) {
    }
}
