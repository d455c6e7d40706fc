package com.amazon.device.ads;

/**
 * Stand-in for the Amazon Mobile Ads SDK's load error (AdError): getCode() the code, getMessage()
 * the message.
 */
public final class AdError {
    /** The SDK's error codes; the stand-in fails only with NO_FILL. */
    public enum ErrorCode {
        /**
         * The SDK's enum holds more codes than this one, such as network errors.
         */
        NO_FILL
    }

    private final ErrorCode code;
    private final String message;

    AdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
