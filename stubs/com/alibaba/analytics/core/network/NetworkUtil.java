// Stand-in for UT analytics' network-type helper (com.alibaba.analytics.core.network): the current network's type
// name ("WIFI", "MOBILE", ...) or "Unknown" when offline or unknown, and whether a network is connected.
package com.alibaba.analytics.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tmall.android.dai.internal.util.Util;

public class NetworkUtil {
    public static String getNetworkType() {
        return aF();
    }

    public static String aF() {
        NetworkInfo info = connectedNetwork(Util.getApplication());
        return info != null ? info.getTypeName() : "Unknown";
    }

    public static boolean isConnectInternet(Context context) {
        return connectedNetwork(context) != null;
    }

    /** The active network when it is connected, else null (also when it cannot be read). */
    private static NetworkInfo connectedNetwork(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected() ? info : null;
        } catch (Exception e) {
            return null;
        }
    }
}
