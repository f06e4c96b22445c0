// Stand-in for the UC kernel's new-window transport: carries the view that a new window opens in
// back to the engine.
package com.uc.aosp.android.webkit;

public class CoreWebViewTransport {
    private WebViewBase webView;

    public synchronized void setWebView(WebViewBase webView) {
        this.webView = webView;
    }
}
