package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's error codes (AppLovinErrorCodes); NO_FILL (204) is the one a
 * stand-in load fails with.
 */
public final class AppLovinErrorCodes {
    /**
     * Only NO_FILL is defined; the SDK has more codes.
     */
    public static final int NO_FILL = 204;

    private AppLovinErrorCodes() {
    }
}
