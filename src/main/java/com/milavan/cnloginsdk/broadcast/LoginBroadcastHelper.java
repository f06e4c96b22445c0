package com.milavan.cnloginsdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * Registers a host app's receiver for the login SDK's broadcasts.
 */
public class LoginBroadcastHelper {
    public static void registerLoginReceiver(Context context, BroadcastReceiver receiver) {
        // A null context or receiver registers nothing, as CnLoginBroadcast checks.
        CnLoginBroadcast.registerLoginReceiver(context, receiver);
    }
}
