// Stand-in for com.facebook.ads.AdError (Audience Network SDK; served, but its code is a dex loaded at run
// time, which no JVM runs): the error a load reports; NO_FILL is the "no ad" answer.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
