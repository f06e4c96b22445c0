// Stand-in for the UC kernel's cookie manager. The kernel's network stack and its cookie store
// are not rebuilt: cookies are kept in memory for the process, per host, or per domain when the
// cookie names one ("Domain="); a cookie with "Max-Age=0" is removed, one with no Max-Age or
// Expires is a session cookie. Paths are not told apart.
package com.uc.aosp.android.webkit;

import android.net.Uri;
import android.webkit.ValueCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class CoreCookieManager {
    private static final CoreCookieManager INSTANCE = new CoreCookieManager();
    private static volatile boolean fileSchemeCookies;

    private final List<Cookie> cookies = new ArrayList<>();
    private final Map<WebViewBase, Boolean> thirdParty = new WeakHashMap<>();
    private volatile boolean accept = true;

    private static final class Cookie {
        String domain;
        boolean domainWide;
        String name;
        String value;
        boolean session;

        boolean matches(String host) {
            return host.equals(domain) || (domainWide && host.endsWith("." + domain));
        }
    }

    public static CoreCookieManager getInstance() {
        return INSTANCE;
    }

    public static boolean allowFileSchemeCookies() {
        return fileSchemeCookies;
    }

    public static void setAcceptFileSchemeCookies(boolean accept) {
        fileSchemeCookies = accept;
    }

    public boolean acceptCookie() {
        return accept;
    }

    public void setAcceptCookie(boolean accept) {
        this.accept = accept;
    }

    private static String host(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host == null ? null : host.toLowerCase(Locale.US);
    }

    public synchronized String getCookie(String url) {
        String host = host(url);
        if (host == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (Cookie c : cookies) {
            if (c.matches(host)) {
                out.append(out.length() == 0 ? "" : "; ").append(c.name).append('=').append(c.value);
            }
        }
        return out.length() == 0 ? null : out.toString();
    }

    public void getCookie(String url, ValueCallback callback) {
        String value = getCookie(url);
        if (callback != null) {
            callback.onReceiveValue(value);
        }
    }

    public synchronized boolean hasCookies() {
        return !cookies.isEmpty();
    }

    public void setCookie(String url, String value) {
        setCookie(url, value, null);
    }

    /** Parses "name=value; Domain=...; Max-Age=..."; the callback hears whether it was stored. */
    public void setCookie(String url, String value, ValueCallback callback) {
        boolean stored = store(host(url), value);
        if (callback != null) {
            callback.onReceiveValue(stored);
        }
    }

    private synchronized boolean store(String host, String value) {
        if (host == null || value == null || value.indexOf('=') <= 0) {
            return false;
        }
        String[] parts = value.split(";");
        Cookie cookie = new Cookie();
        cookie.name = parts[0].substring(0, parts[0].indexOf('=')).trim();
        cookie.value = parts[0].substring(parts[0].indexOf('=') + 1).trim();
        cookie.domain = host;
        cookie.session = true;
        boolean expired = false;
        for (int i = 1; i < parts.length; i++) {
            String[] attr = parts[i].trim().split("=", 2);
            String key = attr[0].trim().toLowerCase(Locale.US);
            String attrValue = attr.length > 1 ? attr[1].trim() : "";
            if (key.equals("domain") && !attrValue.isEmpty()) {
                String domain = attrValue.startsWith(".") ? attrValue.substring(1) : attrValue;
                domain = domain.toLowerCase(Locale.US);
                // A page may only set a cookie for its own host or a domain above it.
                if (!host.equals(domain) && !host.endsWith("." + domain)) {
                    return false;
                }
                cookie.domain = domain;
                cookie.domainWide = true;
            } else if (key.equals("max-age")) {
                cookie.session = false;
                expired = attrValue.startsWith("-") || attrValue.equals("0");
            } else if (key.equals("expires")) {
                cookie.session = false;
            }
        }
        for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
            Cookie old = it.next();
            if (old.name.equals(cookie.name) && old.domain.equals(cookie.domain)) {
                it.remove();
            }
        }
        if (!expired) {
            cookies.add(cookie);
        }
        return true;
    }

    public synchronized void setAcceptThirdPartyCookies(WebViewBase view, boolean accept) {
        thirdParty.put(view, accept);
    }

    public synchronized boolean acceptThirdPartyCookies(WebViewBase view) {
        Boolean accept = thirdParty.get(view);
        return accept != null && accept;
    }

    public void flush() {
    }

    public void removeAllCookies(ValueCallback callback) {
        boolean removed;
        synchronized (this) {
            removed = !cookies.isEmpty();
            cookies.clear();
        }
        if (callback != null) {
            callback.onReceiveValue(removed);
        }
    }

    public void removeSessionCookies(ValueCallback callback) {
        boolean removed = false;
        synchronized (this) {
            for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                if (it.next().session) {
                    it.remove();
                    removed = true;
                }
            }
        }
        if (callback != null) {
            callback.onReceiveValue(removed);
        }
    }

    /** Removes the cookies that each domain (or a host under it) would be sent. */
    public void removeCookiesForDomains(String[] domains, ValueCallback callback) {
        boolean removed = false;
        synchronized (this) {
            for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                Cookie c = it.next();
                for (String domain : domains) {
                    String d = domain.toLowerCase(Locale.US);
                    if (c.domain.equals(d) || c.domain.endsWith("." + d)) {
                        it.remove();
                        removed = true;
                        break;
                    }
                }
            }
        }
        if (callback != null) {
            callback.onReceiveValue(removed);
        }
    }

    public void getCookiesCount(ValueCallback callback) {
        int count;
        synchronized (this) {
            count = cookies.size();
        }
        if (callback != null) {
            callback.onReceiveValue(count);
        }
    }
}
