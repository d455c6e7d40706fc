package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK's native ad request parameters (com.mopub.nativeads.RequestParameters).
 * No targeting is set by the app, so they carry nothing.
 */
public class RequestParameters {
    private RequestParameters() {
    }

    public static final class Builder {
        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
