/*
 * Owns one handler thread for startup work, created when this class first initializes. Its static
 * initializer also forces LauncherThread to initialize. post queues runnables on that thread
 * through a Handler.
 */
package com.uc.sdk_glue.extension;

import android.os.Handler;

import org.chromium.base.JavaHandlerThread;
import org.chromium.content.browser.LauncherThread;

abstract class StartupHandler {
    public static final int PRIORITY;

    private static final Handler handler;

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    static {
        PRIORITY = 0;
        JavaHandlerThread thread = new JavaHandlerThread("U45-STAU", 0);
        thread.b();
        handler = new Handler(thread.a());
        // Reading the field initializes LauncherThread.
        int launcherTrigger = LauncherThread.c;
    }
}
