/*
 * Pairs a billing response code with a readable message, where code 0 alone counts as success and
 * the text IabHelper.getResponseDesc gives for the code is always included.
 */
package com.talleren.fastlemon.android_free.IabTool;

public class IabResult {
    int responseCode;
    String message;

    public IabResult(int response, String message) {
        responseCode = response;
        // Null or whitespace-only text is replaced by the code's description alone.
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.getResponseDesc(response);
        } else {
            // For example, response 7 with text "Buy" gives "Buy (response: " plus the code's
            // description plus ")".
            this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    public String getMessage() {
        return message;
    }

    // response code 0 means success
    public boolean isSuccess() {
        return responseCode == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
