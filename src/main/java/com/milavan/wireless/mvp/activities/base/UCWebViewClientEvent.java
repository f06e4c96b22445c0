package com.milavan.wireless.mvp.activities.base;

import com.uc.webview.export.WebView;

/**
 * Listener a web fragment's owner sets to follow its page: load progress and the finished page.
 */
public interface UCWebViewClientEvent {
    /**
     * progress is the page's load percentage, 0 to 100.
     */
    void onProgressChanged(WebView view, int progress);

    void onInnerPageLoaded(WebView view, String url);
}
