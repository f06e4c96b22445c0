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
        try {
            ConnectivityManager manager = (ConnectivityManager) Util.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected() ? info.getTypeName() : "Unknown";
        } catch (Exception e) {
            return "Unknown";
        }
    }

    public static boolean isConnectInternet(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
