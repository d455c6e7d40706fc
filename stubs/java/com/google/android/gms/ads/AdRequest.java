package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad request (com.google.android.gms.ads.AdRequest). No
 * targeting is set by the app, so a request carries nothing.
 */
public final class AdRequest {
    /** The error code a stand-in ad answers a failed load with: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
