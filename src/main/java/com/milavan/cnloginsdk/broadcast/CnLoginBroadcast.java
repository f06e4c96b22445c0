package com.milavan.cnloginsdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Registers a receiver for every CNLoginAction broadcast.
 */
public class CnLoginBroadcast {
    public static void registerLoginReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (CNLoginAction action : CNLoginAction.values()) {
            // Every action of the enum, by constant name, so renaming a constant changes what the
            // receiver hears.
            filter.addAction(action.name());
        }
        // Local broadcasts stay inside this app's process.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }
}
