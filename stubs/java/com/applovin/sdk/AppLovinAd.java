package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's ad (AppLovinAd), handed to the load and display listeners.
 */
public interface AppLovinAd {
}
