/*
 * Creates a WebViewBase ahead of use, in a task posted with zero delay, and keeps it in a static
 * field until coolDown destroys it. At most one instance is held, and coolDown does nothing if
 * warmup never created one.
 */
package com.uc.sdk_glue.extension;

import com.uc.aosp.android.webkit.WebViewBase;

import org.chromium.base.ContextUtils;
import org.chromium.base.metrics.a_2;
import org.chromium.base.task.PostTask;

abstract class WarmupManager {
    private static WebViewBase engine;

    public static void schedule() {
        Runnable runnable = WarmupManager::warmup;
        int startupState = StartupHandler.PRIORITY;
        // The startupState value is not used by this call.
        PostTask.postDelayedTask(org.chromium.content_public.browser.w.a, runnable, 0L);
    }

    static final void warmup() {
        // Try-with-resources closes the object returned by a_2.b even if creating the WebViewBase
        // throws.
        try (a_2 traceEvent = a_2.b("WV.warmup")) {
            // No engine is created when the application context has no theme.
            if (ContextUtils.getApplicationContext().getTheme() != null) {
                engine = new WebViewBase(ContextUtils.getApplicationContext(), 0);
            }
        }
    }

    static final void coolDown() {
        try (a_2 traceEvent = a_2.b("WV.cool")) {
            if (engine != null) {
                engine.destroy();
                // Clearing the field lets a later warmup create a fresh instance.
                engine = null;
            }
        }
    }
}
