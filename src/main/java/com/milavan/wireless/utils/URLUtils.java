package com.milavan.wireless.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;

/**
 * URL checks for the app's pages and web containers: what is a web URL, what a route of the app
 * itself, which URLs a web view may open, and adding query parameters.
 */
public class URLUtils {
    /** The schemes of the app's own routes. */
    private static final String[] NATIVE_SCHEMES = {"guoguo://", "milavan://", "milavan390://"};
    /** Schemes that a page must never make the web view open. */
    private static final String[] UNSAFE_SCHEMES = {"javascript:", "file:", "data:", "content:"};

    /** Whether this is an http or https URL with a host. */
    public static boolean isURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
    }

    /** The same URL over https when it was given over http. */
    public static String checkHttpLink2Https(String url) {
        if (url != null && url.regionMatches(true, 0, "http://", 0, 7)) {
            return "https://" + url.substring(7);
        }
        return url;
    }

    /** Whether the URL is one of the app's own routes. */
    public static boolean matchNativeSchema(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        for (String scheme : NATIVE_SCHEMES) {
            if (lower.startsWith(scheme)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a web view may follow this URL: anything but script, local file and data URLs. */
    public static boolean isSafeOuterUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        for (String scheme : UNSAFE_SCHEMES) {
            if (lower.startsWith(scheme)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether a web container may load this URL: a web URL or a route of the app. A refused URL is
     * told to the user when showTip is set.
     */
    public static boolean checkUrlSecurity(String url, String referer, Activity activity, boolean showTip) {
        boolean secure = isURL(url) || matchNativeSchema(url);
        if (!secure && showTip && activity != null && !activity.isFinishing()) {
            android.widget.Toast.makeText(activity, "Unsafe link: " + url, android.widget.Toast.LENGTH_SHORT).show();
        }
        return secure;
    }

    /** Whether the page of this URL may take over the back key; no page is listed. */
    public static boolean urlInWhiteListWhenBackPressed(String url) {
        return false;
    }

    /** The URL with these query parameters added (null or empty values are left out). */
    public static String appendParameters(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    public static String appendUri(String url, Map<String, String> params) {
        return appendParameters(url, params);
    }
}
