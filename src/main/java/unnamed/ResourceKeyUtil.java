/*
 * Picks a key for a resource URL: the __md__ query parameter when it is non-empty, otherwise a
 * non-empty result of e.bp on the URL, otherwise the decimal string of url.hashCode().
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public class ResourceKeyUtil {
    public static String getResourceKey(String url){
        Uri uri = Uri.parse(url);
        String md = uri.getQueryParameter("__md__");
        if (!TextUtils.isEmpty(md)){
            return md;
        }
        String md5 = com.taobao.downloader.util.e.bp(url);
        if (!TextUtils.isEmpty(md5)){
            return md5;
        }
        return String.valueOf(url.hashCode());
    }
}
