// Stand-in for the UC SDK's cookie-manager interface, which the core implements.
package com.uc.webview.internal.interfaces;

import android.webkit.ValueCallback;

import com.uc.webview.export.WebView;

public interface ICookieManager {
    boolean acceptCookie();

    String getCookie(String url);

    boolean hasCookies();

    void setAcceptCookie(boolean accept);

    void setCookie(String url, String value);

    void setCookie(String url, String value, ValueCallback callback);

    void setAcceptThirdPartyCookies(WebView webView, boolean accept);

    boolean acceptThirdPartyCookies(WebView webView);

    boolean allowFileSchemeCookiesImpl();

    void setAcceptFileSchemeCookiesImpl(boolean accept);

    void flush();

    void removeAllCookies(ValueCallback callback);

    void removeSessionCookies(ValueCallback callback);

    void removeCookiesForDomains(String[] domains, ValueCallback callback);

    void getCookie(String url, ValueCallback callback);

    void getCookiesCount(ValueCallback callback);
}
