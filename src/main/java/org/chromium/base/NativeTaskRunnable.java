/*
 * Runnable that passes its two stored long values to native code when run, so the call can be
 * posted to any executor or handler. An UnsatisfiedLinkError gets one retry.
 */
package org.chromium.base;

import com.uc.webview.J.N;

final class NativeTaskRunnable implements Runnable {
    final long nativePtr;
    final long nativeArg;

    NativeTaskRunnable(long nativePtr, long nativeArg) {
        this.nativePtr = nativePtr;
        this.nativeArg = nativeArg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long ptr = this.nativePtr;
        long arg = this.nativeArg;
        try {
            N.MJcct7gJ(ptr, arg);
        } catch (UnsatisfiedLinkError e) {
            N.MJcct7gJ(ptr, arg);
        }
    }
}
