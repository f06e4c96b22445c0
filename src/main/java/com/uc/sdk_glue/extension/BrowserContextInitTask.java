/*
 * Runnable that calls the static AwBrowserContext.i() when run, with one shared object held in the
 * instance field.
 */
package com.uc.sdk_glue.extension;

import org.chromium.android_webview.AwBrowserContext;

final class BrowserContextInitTask implements Runnable {
    static final Runnable instance = new BrowserContextInitTask();

    @Override
    public final void run() {
        AwBrowserContext.i();
    }

    private BrowserContextInitTask() {
    }
}
