/*
 * Quits the JavaHandlerThread's Android handler thread, then passes the stored pointer to native
 * code. An UnsatisfiedLinkError on the native call triggers exactly one retry, and a second
 * failure propagates.
 */
package org.chromium.base;

import com.uc.webview.J.N;

final class HandlerThreadQuitTask implements Runnable {
    final JavaHandlerThread thread;
    final long nativePtr;

    HandlerThreadQuitTask(JavaHandlerThread javaHandlerThread, long nativePtr) {
        this.thread = javaHandlerThread;
        this.nativePtr = nativePtr;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.thread.handlerThread.quit();
        long ptr = this.nativePtr;
        try {
            N.MYwg$x8E(ptr);
        } catch (UnsatisfiedLinkError e) {
            N.MYwg$x8E(ptr);
        }
    }
}
