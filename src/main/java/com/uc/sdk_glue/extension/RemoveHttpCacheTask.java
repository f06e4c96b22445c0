/*
 * Removes the given URLs from the HTTP cache when run, handing the array and the completion
 * callback straight to the provider's removeResourcesFromHttpCache. The array is kept by
 * reference, so changes made to it before run are seen.
 */
package com.uc.sdk_glue.extension;

import com.uc.webkit.impl.WebViewChromiumFactoryProvider;

final class RemoveHttpCacheTask implements Runnable {
    private final String[] urls;

    private final Runnable callback;

// ========== override method ==========
    @Override
    public final void run() {

        String[] urls = this.urls;
        Runnable callback = this.callback;
        ((WebViewChromiumFactoryProvider) com.uc.aosp.android.webkit.s0.c()).g().removeResourcesFromHttpCache(urls, callback);
    }

    RemoveHttpCacheTask(String[] urls, Runnable callback) {
        super();

        this.urls = urls;

        this.callback = callback;
    }
}
