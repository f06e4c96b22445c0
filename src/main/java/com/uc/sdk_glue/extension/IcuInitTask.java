/*
 * Runnable that runs a guarded startup block inside a scope opened by a_2.b, then calls initIcu on
 * the controller and applies a global setting. Inside the block, when the flag i.a is set, a label
 * from the native method N.MhBmyxCD is passed to i.a; f.a then gets the Context from a0.c().
 */
package com.uc.sdk_glue.extension;

import android.text.TextUtils;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.uc.webview.J.N;

import org.chromium.base.a0;
import org.chromium.base.global_settings.GlobalSettingsImpl;
import org.chromium.base.global_settings.e;
import org.chromium.base.metrics.a_2;
import org.chromium.base.utils.d;
import org.chromium.base.utils.f;
import org.chromium.base.utils.i;

final class IcuInitTask implements Runnable {
    private final StartupController controller;

    @Override
    public final void run() {
        StartupController startupController = this.controller;
        a_2 scope = a_2.b("SUCTRL.initDI");
        try {
            if (i.a) {
                String chromium_label;
                try {
                    chromium_label = N.MhBmyxCD();
                } catch (UnsatisfiedLinkError unused) {
                    // Retry the native call once after a link error.
                    chromium_label = N.MhBmyxCD();
                }
                i.a(chromium_label);
            }
            f.a(a0.c());
        } catch (Throwable error) {
            try {
                scope.close();
            } catch (Throwable closeError) {
                ThrowableExtension.addSuppressed(error, closeError);
            }
            throw error;
        }
        // Reached only if the guarded block succeeded, so initIcu and the setting below are
        // skipped whenever it threw.
        scope.close();
        startupController.initIcu();
        String setting = d.a(e.h());
        // A null or empty value from d.a leaves global setting 186 unchanged.
        if (!TextUtils.isEmpty(setting)) {
            GlobalSettingsImpl.set(186, setting);
        }
    }

    IcuInitTask(StartupController startupController) {
        this.controller = startupController;
    }
}
