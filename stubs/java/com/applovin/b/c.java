package com.applovin.b;

/**
 * Stand-in for the AppLovin SDK's ad click listener (short name c): a(ad) the ad is clicked.
 * Nothing can be clicked in the blank stand-in ad, so it is never called here.
 */
public interface c {
    void a(a ad);
}
