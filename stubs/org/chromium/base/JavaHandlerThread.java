// Stand-in for Chromium's org.chromium.base.JavaHandlerThread (UC web kernel, not served): a
// HandlerThread owned by native code, with the exception that ended it, if any.
package org.chromium.base;

import android.os.HandlerThread;
import android.os.Looper;

public class JavaHandlerThread {
    public final HandlerThread handlerThread;
    public volatile Throwable unhandledException;

    public JavaHandlerThread(String name, int priority) {
        handlerThread = new HandlerThread(name, priority);
    }

    public void b() {
        handlerThread.start();
    }

    public Looper a() {
        return handlerThread.getLooper();
    }

    public Looper getLooper() {
        return handlerThread.getLooper();
    }
}
