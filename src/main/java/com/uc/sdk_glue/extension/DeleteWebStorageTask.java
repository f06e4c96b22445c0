/*
 * Deletes web storage data for one origin on whatever thread runs the task, passing the stored
 * origin and completion callback to the provider's deleteWebStorageData.
 */
package com.uc.sdk_glue.extension;

import com.uc.webkit.impl.WebViewChromiumFactoryProvider;

final class DeleteWebStorageTask implements Runnable {
    private final String origin;

    private final Runnable callback;

// ========== override method ==========
    @Override
    public final void run() {

        String origin = this.origin;
        Runnable callback = this.callback;
        ((WebViewChromiumFactoryProvider) com.uc.aosp.android.webkit.s0.c()).g().deleteWebStorageData(origin, callback);
    }

    DeleteWebStorageTask(String origin, Runnable callback) {
        super();

        this.origin = origin;

        this.callback = callback;
    }
}
