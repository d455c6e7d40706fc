package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK's native ad placement callbacks
 * (com.mopub.nativeads.MoPubNativeAdLoadedListener): an ad was placed at, or removed from, an
 * adapter position. MoPubRecyclerAdapter calls them on the main thread.
 */
public interface MoPubNativeAdLoadedListener {
    void onAdLoaded(int position);

    void onAdRemoved(int position);
}
