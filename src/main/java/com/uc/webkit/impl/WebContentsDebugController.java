/*
 * Toggles web contents debugging and sets its socket through a lazily created l3 object, guarded
 * by a global setting and a UI-thread check.
 */
package com.uc.webkit.impl;

import android.os.Looper;

import org.chromium.base.ThreadUtils;

public final class WebContentsDebugController {
    private org.chromium.android_webview.l3 debugBridge;

    public final void setDebuggingEnabled(boolean b) {
        if (!org.chromium.base.global_settings.e.o())
            return;
        if (Looper.myLooper() != ThreadUtils.c().getLooper())
            throw new RuntimeException("Toggling of Web Contents Debugging must be done on the UI thread");
        if (debugBridge == null) {
            // Turning debugging off before any l3 object exists creates nothing; one is created
            // only to enable.
            if (!b)
                return;
            debugBridge = new org.chromium.android_webview.l3();
        }
        debugBridge.a(b);
    }

    public final void setDebuggingSocket(String debugSocket) {
        // Unlike setDebuggingEnabled, the thread check runs before the settings check, so an
        // off-thread call throws even when the setting is off.
        if (Looper.myLooper() != ThreadUtils.c().getLooper())
            throw new RuntimeException("Toggling of Web Contents Debugging must be done on the UI thread");
        if (!org.chromium.base.global_settings.e.o())
            return;
        if (debugBridge == null) {
            debugBridge = new org.chromium.android_webview.l3();
        }
        debugBridge.a(debugSocket);
    }
}
