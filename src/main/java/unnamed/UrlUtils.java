package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.downloader.util.Md5Util;

/**
 * Names taken from download URLs.
 */
public class UrlUtils {
    /** The last path segment without its extension ("a/b/page.js" gives "page"), else the URL's md5. */
    public static String extractModuleName(String url) {
        String segment = Uri.parse(url).getLastPathSegment();
        if (!TextUtils.isEmpty(segment)) {
            // The first dot ends the name, so "page.min.js" gives "page"; a segment starting with
            // a dot, such as ".js", is kept whole.
            int dot = segment.indexOf('.');
            String name = dot > 0 ? segment.substring(0, dot) : segment;
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        // A URL with no last path segment falls back to the md5 of the whole URL.
        return Md5Util.getStringMd5(url);
    }
}
