package com.mopub.mobileads;

/**
 * Stand-in for the MoPub SDK's load error codes (com.mopub.mobileads.MoPubErrorCode).
 */
public enum MoPubErrorCode {
    NO_FILL
}
