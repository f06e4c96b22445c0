/*
 * Looks up one URL in the HTTP cache when run. The caller's ValueCallback is wrapped in a
 * WebResourceResponseCallback before being handed to the provider's getResourceFromHttpCache, so
 * the result reaches the caller through that wrapper.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.webkit.impl.WebViewChromiumFactoryProvider;

final class HttpCacheResourceTask implements Runnable {
    private final Sdk2CoreHostImpl cache;

    private final String url;

    private final ValueCallback callback;

// ========== override method ==========
    @Override
    public final void run() {

        String url = this.url;
        ValueCallback callback = this.callback;
        ((WebViewChromiumFactoryProvider) com.uc.aosp.android.webkit.s0.c()).g().getResourceFromHttpCache(url, new WebResourceResponseCallback(callback));
    }

    HttpCacheResourceTask(Sdk2CoreHostImpl cache, String url, ValueCallback callback) {
        super();

        this.cache = cache;

        this.url = url;

        this.callback = callback;
    }
}
