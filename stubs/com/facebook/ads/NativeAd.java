// Stand-in for the Facebook Audience Network native ad: loads at once, with no network.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Reports the ad as loaded right away. */
    public void loadAd() {
        listener.onAdLoaded(this);
    }
}
