// Stand-in for com.facebook.ads.InterstitialAdListener (Audience Network SDK; served, but its code is a
// dex loaded at run time, which no JVM runs): the callbacks of an interstitial.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
