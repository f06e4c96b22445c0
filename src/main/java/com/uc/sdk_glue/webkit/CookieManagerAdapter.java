/*
 * Exposes the core engine's cookie store through the SDK's ICookieManager interface as a lazily
 * created, process-wide singleton. Each method calls CoreCookieManager.getInstance() again and
 * passes its arguments on, so the adapter keeps no cookie state of its own. Methods that take a
 * ValueCallback hand it straight to the core manager, which delivers the result. Third-party
 * cookie settings apply per view and reach the core only when the SDK WebView's core view is a
 * WebViewBase.
 */
package com.uc.sdk_glue.webkit;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.CoreCookieManager;
import com.uc.aosp.android.webkit.WebViewBase;
import com.uc.webview.export.WebView;
import com.uc.webview.internal.interfaces.ICookieManager;

public final class CookieManagerAdapter implements ICookieManager {
    private static CookieManagerAdapter instance;

    private CookieManagerAdapter() {}

    /**
     * Synchronized so that two threads calling at the same time cannot each create an instance;
     * every later call returns the cached one.
     */
    public static synchronized CookieManagerAdapter getInstance() {
        if (instance == null) {
            instance = new CookieManagerAdapter();
        }
        return instance;
    }

    @Override
    public final boolean acceptCookie() {
        return CoreCookieManager.getInstance().acceptCookie();
    }

    @Override
    public final String getCookie(String url) {
        return CoreCookieManager.getInstance().getCookie(url);
    }

    @Override
    public final boolean hasCookies() {
        return CoreCookieManager.getInstance().hasCookies();
    }

    @Override
    public final void setAcceptCookie(boolean accept) {
        CoreCookieManager.getInstance().setAcceptCookie(accept);
    }

    @Override
    public final void setCookie(String url, String value) {
        CoreCookieManager.getInstance().setCookie(url, value);
    }

    @Override
    public final void setCookie(String url, String value, ValueCallback callback) {
        CoreCookieManager.getInstance().setCookie(url, value, callback);
    }

    @Override
    public final void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        // If the core view is not a WebViewBase, the setting is dropped without notice and is not
        // kept for later.
        if ((webView.getCoreView()) instanceof WebViewBase) {
            CoreCookieManager.getInstance().setAcceptThirdPartyCookies((WebViewBase)webView.getCoreView(), accept);
        }
    }

    @Override
    public final boolean acceptThirdPartyCookies(WebView webView) {
        if ((webView.getCoreView()) instanceof WebViewBase) {
            return CoreCookieManager.getInstance().acceptThirdPartyCookies((WebViewBase)webView.getCoreView());
        } else {
            // A view without a WebViewBase core reports false, which is the same answer as a view
            // that refuses third-party cookies, so a caller cannot tell the two cases apart.
            return false;
        }
    }

    @Override
    public final boolean allowFileSchemeCookiesImpl() {
        // The returned instance is discarded and only the static setting is read, but getInstance
        // still runs first.
        CoreCookieManager.getInstance();
        return CoreCookieManager.allowFileSchemeCookies();
    }

    @Override
    public final void setAcceptFileSchemeCookiesImpl(boolean accept) {
        CoreCookieManager.getInstance();
        CoreCookieManager.setAcceptFileSchemeCookies(accept);
    }

    @Override
    public final void flush() {
        CoreCookieManager.getInstance().flush();
    }

    @Override
    public final void removeAllCookies(ValueCallback callback) {
        CoreCookieManager.getInstance().removeAllCookies(callback);
    }

    @Override
    public final void removeSessionCookies(ValueCallback callback) {
        CoreCookieManager.getInstance().removeSessionCookies(callback);
    }

    @Override
    public final void removeCookiesForDomains(String[] domains, ValueCallback callback) {
        CoreCookieManager.getInstance().removeCookiesForDomains(domains, callback);
    }

    @Override
    public final void getCookie(String url, ValueCallback callback) {
        CoreCookieManager.getInstance().getCookie(url, callback);
    }

    @Override
    public final void getCookiesCount(ValueCallback callback) {
        CoreCookieManager.getInstance().getCookiesCount(callback);
    }
}
