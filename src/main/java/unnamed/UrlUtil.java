/*
 * URL helpers that check for an http prefix, read a query parameter and look up a header without
 * regard to case.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * URL util
 */

public class UrlUtil {

    public static boolean isValidUrl(String url){
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }
    /**
     * 获取url 中的query parameter
     */
    public static String getQueryParam(String url, String paramName) {
        // A non-http string or a parse failure gives "", while a valid URL that lacks the
        // parameter gives null from getQueryParameter.
        if (!isValidUrl(url)) {
            return "";
        }
        try {
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter(paramName);
        } catch (Exception e){
            return "";
        }
    }

    public static List<String> getHeaderFieldByKey(Map<String, List<String>> requestHeaders, String headerKey) {
        if (requestHeaders == null || requestHeaders.isEmpty() || TextUtils.isEmpty(headerKey)) {
            return null;
        }
        // Names match ignoring case, so "content-type" finds "Content-Type". The first match in
        // iteration order wins, and no match gives null.
        for (Map.Entry<String, List<String>> stringListEntry : requestHeaders.entrySet()) {
            if (headerKey.equalsIgnoreCase(stringListEntry.getKey())) {
                return stringListEntry.getValue();
            }
        }
        return null;
    }
}
