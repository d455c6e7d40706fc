/*
 * Carries an IabResult as a checked exception; every constructor funnels into the (IabResult,
 * Exception) one, which builds the result from a code and text when none is given.
 */
package com.talleren.fastlemon.android_free.IabTool;

public class IabException extends Exception {
    IabResult mResult;

    public IabException(IabResult r) {
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(IabResult r, Exception cause) {
        // The exception message is the result's formatted message, so getMessage and
        // getResult().getMessage() agree.
        super(r.getMessage(), cause);
        mResult = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    public IabResult getResult() {
        return mResult;
    }
}
