// Stand-in for the kernel's child-process launcher thread: loading the class starts the thread
// (callers read c only to trigger that).
package org.chromium.content.browser;

import android.os.HandlerThread;

public final class LauncherThread {
    public static final int c;
    private static final HandlerThread thread;

    static {
        thread = new HandlerThread("Chrome_ProcessLauncherThread");
        thread.start();
        thread.getLooper();
        c = thread.getThreadId();
    }
}
