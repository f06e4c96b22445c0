// Stand-in for the sign-in SDK's broadcast helper (com.taobao.login4android.broadcast.LoginBroadcastHelper):
// local broadcasts whose action is a LoginAction name.
package com.taobao.login4android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class LoginBroadcastHelper {
    private static volatile Context appContext;

    public static void registerLoginReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        rememberContext(context);
        IntentFilter filter = new IntentFilter();
        for (LoginAction action : LoginAction.values()) {
            filter.addAction(action.name());
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregisterLoginReceiver(Context context, BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    public static void sendLoginBroadcast(Context context, LoginAction action) {
        Context ctx = context != null ? context : appContext;
        if (ctx != null && action != null) {
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent(action.name()));
        }
    }

    static void rememberContext(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
