/*
 * Runnable that casts the provider from s0.c() to WebViewChromiumFactoryProvider and asks the
 * object from its g() to compute the HTTP cache size, handing it the ValueCallback stored at
 * construction.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.webkit.impl.WebViewChromiumFactoryProvider;

final class ComputeHttpCacheTask implements Runnable {
    private final ValueCallback callback;

    @Override
    public final void run() {
        ValueCallback valueCallback = this.callback;
        ((WebViewChromiumFactoryProvider) com.uc.aosp.android.webkit.s0.c()).g().computeHttpCacheSize(valueCallback);
    }

    ComputeHttpCacheTask(ValueCallback valueCallback) {
        this.callback = valueCallback;
    }
}
