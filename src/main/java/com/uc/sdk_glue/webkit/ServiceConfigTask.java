/*
 * Runnable wrapper that calls ServiceConfig.ensureSettings when it is run.
 */
package com.uc.sdk_glue.webkit;

import com.uc.proc.ServiceConfig;

final class ServiceConfigTask implements Runnable {
    @Override
    public final void run() {
        ServiceConfig.ensureSettings();
    }
}
