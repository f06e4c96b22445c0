package com.uc.base.process_launcher;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Binds a child service, with its callbacks on the given executor where Android allows it.
 */
abstract class ServiceBinder {
    static boolean bind(Context context, Intent intent, ServiceConnection connection, int flags,
                        Handler handler, Executor executor) {
        // The executor overload of bindService exists only from API 29. Below that, or with no
        // executor, the callbacks arrive on the main thread.
        if (Build.VERSION.SDK_INT >= 29 && executor != null) {
            return context.bindService(intent, flags, executor, connection);
        }
        return context.bindService(intent, connection, flags);
    }
}
