package com.amazon.device.ads;

/**
 * Stand-in for the Amazon Mobile Ads SDK's load error (AdError): a() the code, b() the message.
 */
public final class AdError {
    private final String code;
    private final String message;

    AdError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String a() {
        return code;
    }

    public String b() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
