// Stand-in for the UC kernel's WebViewProvider: the per-WebView engine interface, and the lookup of
// the process-wide factory provider behind it.
package com.uc.aosp.android.webkit;

import com.uc.webkit.impl.WebViewChromiumFactoryProvider;

public interface WebViewProvider {
    static Object getProvider() {
        return WebViewChromiumFactoryProvider.getInstance();
    }

    static Object getFactoryProvider() {
        return WebViewChromiumFactoryProvider.getInstance();
    }
}
