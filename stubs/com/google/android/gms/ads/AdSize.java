// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK, not served by any registry):
// a banner size; the stand-in banner never shows, so it keeps nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
