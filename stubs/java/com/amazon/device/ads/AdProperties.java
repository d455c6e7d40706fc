package com.amazon.device.ads;

/**
 * Stand-in for the Amazon Mobile Ads SDK's description of a loaded ad (AdProperties). The app reads
 * none of it.
 */
public final class AdProperties {
    /**
     * Empty here; the SDK's class describes the loaded ad, such as its type.
     */
    AdProperties() {
    }
}
