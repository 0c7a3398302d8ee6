// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, not served by any registry):
// a request carries nothing, since the stand-in ads answer every request with "no ad".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    // Answers a load as the network does when it has no ad: later, on the main thread.
    static void answerNoFill(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
