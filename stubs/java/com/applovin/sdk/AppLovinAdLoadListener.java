package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's ad load listener (AppLovinAdLoadListener): adReceived(ad) an ad
 * was received, failedToReceiveAd(errorCode) none could be. Called on the main thread.
 */
public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
