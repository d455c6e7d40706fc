package com.applovin.b;

/**
 * Stand-in for the AppLovin SDK's ad (short name a), handed to the load and display listeners.
 */
public interface a {
}
