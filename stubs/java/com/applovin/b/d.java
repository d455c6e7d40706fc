package com.applovin.b;

/**
 * Stand-in for the AppLovin SDK's ad load listener (short name d): a_(ad) an ad was received,
 * a(errorCode) none could be. Called on the main thread.
 */
public interface d {
    void a_(a ad);

    void a(int errorCode);
}
