/*
 * Runnable that, when run, casts the provider from s0.c() to WebViewChromiumFactoryProvider and
 * asks the object from its g() to clear the HTTP cache, passing the stored callback along.
 */
package com.uc.sdk_glue.extension;

import com.uc.webkit.impl.WebViewChromiumFactoryProvider;

final class ClearHttpCacheTask implements Runnable {
    private final Runnable callback;

    @Override
    public final void run() {
        Runnable runnable = this.callback;
        ((WebViewChromiumFactoryProvider) com.uc.aosp.android.webkit.s0.c()).g().clearHttpCache(runnable);
    }

    ClearHttpCacheTask(Runnable runnable) {
        this.callback = runnable;
    }
}
