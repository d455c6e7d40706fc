package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's ad size (AppLovinAdSize); INTERSTITIAL is the interstitial.
 */
public final class AppLovinAdSize {
    /**
     * Only INTERSTITIAL here; the SDK also has BANNER.
     */
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
