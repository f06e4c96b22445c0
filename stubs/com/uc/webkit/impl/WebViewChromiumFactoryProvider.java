// Stand-in for the UC kernel's WebView factory provider: the process-wide engine behind every UC
// WebView. The kernel is not rebuilt: the engine can start only once its native library is loaded.
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.HttpCacheManager;

public class WebViewChromiumFactoryProvider {
    private static final WebViewChromiumFactoryProvider INSTANCE = new WebViewChromiumFactoryProvider();

    public static WebViewChromiumFactoryProvider getInstance() {
        return INSTANCE;
    }

    /** Pre-starts the engine; it needs the kernel's native library, and fails without it. */
    public void preStart(ValueCallback<Object> callback) {
        org.chromium.base.library_loader.d.e().c();
        callback.onReceiveValue(Boolean.TRUE);
    }

    /** The engine's HTTP cache. It lives in the kernel's native library, which is not rebuilt. */
    public HttpCacheManager g() {
        throw new IllegalStateException("the HTTP cache lives in the kernel's native library");
    }
}
