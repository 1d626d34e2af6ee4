package com.selvadex.android.talkingpaul.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * A collection of utility methods, all static.
 */
public final class NetworkUtils {

    /**
     * Returns true if network available
     * 
     * @param context
     *            , ApplicationContext in most case
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // No context, no connectivity service or no active network all count as unavailable.
        return info == null ? false : info.isAvailable();
    }

    /**
     * Returns the active NetworkInfo
     * 
     * @param context
     *            , ApplicationContext in most case
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // Returns null instead of throwing when the context or the service is missing.
        if (context == null)
            return null;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return null;
        return cm.getActiveNetworkInfo();
    }
}
