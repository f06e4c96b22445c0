/*
 * Answers the a9 query a() by forwarding to clearMatches on the factory's webViewDelegate, read at
 * call time rather than construction.
 */
package com.uc.webkit.impl;

import org.chromium.android_webview.a9;

final class ProviderFlagAdapter implements a9 {
    private final WebViewChromiumFactoryProvider factory;

    ProviderFlagAdapter(WebViewChromiumFactoryProvider factory) {
        this.factory = factory;
    }

    @Override
    public final boolean a() {
        return factory.webViewDelegate.clearMatches();
    }
}
