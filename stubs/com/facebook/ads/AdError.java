// Stand-in for com.facebook.ads.AdError (Audience Network SDK; served, but its code is a dex loaded at run
// time, which no JVM runs): an error code and message; NO_FILL is the "no ad" answer.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
