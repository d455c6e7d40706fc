package com.applovin.b;

/**
 * Stand-in for the AppLovin SDK's ad size (short name f); c is the interstitial.
 */
public final class f {
    public static final f c = new f();

    private f() {
    }
}
