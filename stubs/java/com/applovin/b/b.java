package com.applovin.b;

/**
 * Stand-in for the AppLovin SDK's ad display listener (short name b): b(ad) the ad is displayed,
 * b_(ad) it is hidden again. Called on the main thread.
 */
public interface b {
    void b(a ad);

    void b_(a ad);
}
