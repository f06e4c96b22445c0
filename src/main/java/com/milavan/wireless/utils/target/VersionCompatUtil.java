package com.milavan.wireless.utils.target;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.milavan.wireless.ServiceLocator;

/** Calls whose form depends on the target SDK. */
public class VersionCompatUtil {

    /**
     * Registers a receiver on the application for broadcasts sent from outside the app (such as
     * adb); from Android 13 on such a receiver must say it is exported.
     */
    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context app = ServiceLocator.INSTANCE.getEnv().getApplication();
        // RECEIVER_EXPORTED exists from API 33 (Android 13); below it the two-argument form is
        // used, with no flag.
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }
}
