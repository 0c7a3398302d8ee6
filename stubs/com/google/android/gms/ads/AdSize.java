// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK, not served by any registry):
// a banner's width and height in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // An anchored banner across the given width, at the standard banner height of 50 dp.
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
