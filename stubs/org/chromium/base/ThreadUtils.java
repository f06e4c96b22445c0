// Stand-in for Chromium's org.chromium.base.ThreadUtils as the UC kernel ships it (obfuscated; not
// served): the kernel's UI thread is the looper set with a(Looper), the main looper until then.
package org.chromium.base;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    private static Handler uiThreadHandler;

    private ThreadUtils() {
    }

    /** Sets the UI thread (setUiThread). */
    public static synchronized void a(Looper looper) {
        // Replaces a set looper silently; Chromium throws when another UI looper is already set.
        if (uiThreadHandler == null || uiThreadHandler.getLooper() != looper) {
            uiThreadHandler = new Handler(looper);
        }
    }

    /** The UI thread's handler (getUiThreadHandler). */
    public static synchronized Handler c() {
        if (uiThreadHandler == null) {
            uiThreadHandler = new Handler(Looper.getMainLooper());
        }
        return uiThreadHandler;
    }

    /** The UI thread's looper (getUiThreadLooper). */
    public static Looper d() {
        return c().getLooper();
    }

    /** Whether the caller runs on the UI thread (runningOnUiThread). */
    public static boolean f() {
        return c().getLooper() == Looper.myLooper();
    }

    /** Fails unless the caller runs on the UI thread (assertOnUiThread). */
    public static void b() {
        if (!f()) {
            throw new IllegalStateException("Must be called on the UI thread.");
        }
    }

    /** Runs the task now on the UI thread, else posts it there (runOnUiThread). */
    public static void a(Runnable task) {
        if (f()) {
            task.run();
        } else {
            c().post(task);
        }
    }
}
