/*
 * Sets the HTTP cache's maximum size when run, passing the stored size and ValueCallback to the
 * provider's setHttpCacheMaxSize. The size is passed on unchanged, with no range check here.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.webkit.impl.WebViewChromiumFactoryProvider;

final class SetHttpCacheSizeTask implements Runnable {
    private final int size;

    private final ValueCallback callback;

// ========== override method ==========
    @Override
    public final void run() {

        ((WebViewChromiumFactoryProvider) com.uc.aosp.android.webkit.s0.c()).g().setHttpCacheMaxSize(this.size, callback);
    }

    SetHttpCacheSizeTask(int size, ValueCallback callback) {
        super();

        this.size = size;

        this.callback = callback;
    }
}
