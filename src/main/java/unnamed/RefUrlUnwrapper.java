package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

public class RefUrlUnwrapper {
    public static String schemeCnIntl = "cnintl";            /* cnintl://guoguo?ref= */
    public static String taobaoName = "taobao";
    public static String refParam = "ref";              /* cnintl://guoguo?ref= */
    static String hostGuoguo = "guoguo";                 /* cnintl://guoguo?ref= */

    /**
     * Returns the "url" field of the JSON in the "ref" parameter of a uri that looks like:
     * cnintl://guoguo?ref=%7B%22x%22%3A%22y%22%7D
     * Otherwise the given url is returned unchanged.
     *
     * @param url the ongoing eligible loading url
     */
    public static String unwrapRefUrl(String url) {
        try {
            // The whole url is decoded before the scheme and host checks, so a percent-encoded
            // wrapper is still recognised. The original, undecoded url is what gets returned when
            // nothing matches.
            String decodedUrl = URLDecoder.decode(url, "UTF-8");
            if (!isCnIntlScheme(decodedUrl) || !isGuoguoHost(decodedUrl)) {
                return url;
            }

            Uri uri = Uri.parse(isCnIntlScheme(url) ? url : decodedUrl);
            String ref = uri.getQueryParameter(refParam);
            // A missing or empty ref falls through and returns the original url. A JSON value that
            // cannot be parsed, or has no "url" field, throws and is caught, so it also returns
            // the original url.
            if (!TextUtils.isEmpty(ref)) {
                JSONObject json = new JSONObject(ref);
                String backUrl = json.getString("url");
                return backUrl;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return url;
    }

    public static boolean isCnIntlScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme(); /* cnintl:// */
        return schemeCnIntl.equals(scheme);
    }

    public static boolean isGuoguoHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        return hostGuoguo.equals(host);
    }
}
