// Stand-in for the app's interstitial ad helper: checks connectivity; shows no ad and keeps nothing,
// since there is no ad network here.
package com;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InterstitialAds {

    /** True when the active network is connected or connecting. */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /** No ad is shown, whether or not countThisTap is set. */
    public static void trackAndShowAd(boolean countThisTap, Activity activity) {
    }
}
