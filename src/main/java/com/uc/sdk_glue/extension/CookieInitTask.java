/*
 * Runnable that creates the CookieSyncManager with the Context from a0.c(), records a
 * CookieInitPhase marker through CrashSDK.a, then calls b.c().f(). Any RuntimeException from these
 * steps is swallowed, so a failure ends the task without propagating.
 */
package com.uc.sdk_glue.extension;

import android.webkit.CookieSyncManager;

import org.chromium.base.CrashSDK;
import org.chromium.base.a0;

final class CookieInitTask implements Runnable {
    private final StartupController controller;

    @Override
    public final void run() {
        try {
            CookieSyncManager.createInstance(a0.c());
            // Any throwable from the marker is discarded, so it cannot prevent the call that
            // follows.
            try {
                CrashSDK.a("CookieInitPhase", "InitEarly0");
            } catch (Throwable ignored) {
            }
            com.uc.aosp.android.webkit.b.c().f();
        } catch (RuntimeException ignored) {
        }
    }

    CookieInitTask(StartupController startupController) {
        this.controller = startupController;
    }
}
