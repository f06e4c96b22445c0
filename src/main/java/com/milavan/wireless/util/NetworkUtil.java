package com.milavan.wireless.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The current network of the device, for the monitor's device info. */
public class NetworkUtil {

    /** The type name of the connected network ("WIFI", "MOBILE", ...), or "NONE" when offline. */
    public static String getNetworkState(Context context) {
        // A null context, a missing service and a network that is only connecting all give "NONE".
        if (context == null) {
            return "NONE";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }
}
