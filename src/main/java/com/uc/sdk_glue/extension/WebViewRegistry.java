/*
 * Shared list of live WebViewAdapters, used to look up a WebView by its hash code and to report
 * the URL of the most relevant view.
 */
package com.uc.sdk_glue.extension;

import android.text.TextUtils;

import com.uc.sdk_glue.webkit.WebViewAdapter;
import com.uc.webview.export.WebView;

import java.util.ArrayList;

import org.chromium.base.ThreadWatchdog;

public final class WebViewRegistry {
    private boolean hasRegistered;
    private final ArrayList webViews = new ArrayList();

    public static WebViewRegistry getInstance() {
        return ExtensionHolder.registry;
    }

    /**
     * The id is the decimal form of WebView.hashCode(); for example, "12345" or "-7" matches the
     * view whose hash is that number, while non-numeric text throws inside the try and yields
     * null.
     */
    public static WebView findWebViewById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        try {
            Long viewId = Long.valueOf(id);
            if (viewId == null) {
                return null;
            }
            // Iterating a copy keeps concurrent register or unregister calls from disturbing the
            // loop.
            for (WebViewAdapter webViewAdapter : (ArrayList<WebViewAdapter>) getInstance().copyWebViews()) {
                WebView webView;
                if (webViewAdapter != null) {
                    webView = (WebView) webViewAdapter.getOverrideObject();
                } else {
                    webView = null;
                }
                if (webView != null && ((long) webView.hashCode()) == viewId.longValue()) {
                    return webView;
                }
            }
        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * Set by the first registration and never cleared, so it reports whether any view was ever
     * registered, not whether one is registered now.
     */
    public final boolean hasRegisteredViews() {
        return this.hasRegistered;
    }

    public final void registerWebView(WebViewAdapter webViewAdapter) {
        // The same adapter can be added twice; unregisterWebView removes only its first
        // occurrence.
        this.webViews.add(webViewAdapter);
        ThreadWatchdog.a(this.webViews.size());
        this.hasRegistered = true;
    }

    public final void unregisterWebView(WebViewAdapter webViewAdapter) {
        this.webViews.remove(webViewAdapter);
        ThreadWatchdog.a(this.webViews.size());
    }

    public final ArrayList copyWebViews() {
        return new ArrayList(this.webViews);
    }

    /**
     * Scans from the newest registration back to the oldest. The first shown view with a URL is
     * reported at once; otherwise the newest hidden view with a URL is used, or 0 with "null" if
     * none has a URL. For example, with [A shown, B hidden], B is remembered first and then A is
     * reported.
     */
    public final void dumpVisibleUrl(boolean isOrigin) {
        int invisibleId = 0;
        String invisibleUrl = "";
        for (int i = this.webViews.size() - 1; i >= 0; i--) {
            WebViewAdapter webViewAdapter = (WebViewAdapter) this.webViews.get(i);
            if (webViewAdapter.getUrl() != null) {
                if (webViewAdapter.getWebViewImpl().isShown()) {
                    org.chromium.base.f0.a(webViewAdapter.getWebViewImpl().hashCode(), webViewAdapter.getUrl(), isOrigin);
                    return;
                } else if (invisibleId == 0) {
                    invisibleUrl = webViewAdapter.getUrl();
                    invisibleId = webViewAdapter.getWebViewImpl().hashCode();
                }
            }
        }
        if (invisibleId != 0) {
            org.chromium.base.f0.a(invisibleId, invisibleUrl, isOrigin);
        } else {
            org.chromium.base.f0.a(0, "null", isOrigin);
        }
    }
}
