// Stand-in for the app's interstitial ad helper: checks connectivity and counts ad taps; shows no
// ad since there is no ad network here.
package com;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InterstitialAds {

    private static int tapCount;

    /** True when the active network is connected or connecting. */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /** Counts the tap when countThisTap is set; no ad is shown. */
    public static void trackAndShowAd(boolean countThisTap, Activity activity) {
        if (countThisTap) {
            tapCount++;
        }
    }

    public static int getTapCount() {
        return tapCount;
    }
}
