/*
 * Builds a cache file name for a download URL: the Md5Util.getStringMd5 value of the URL, a dot,
 * and then a suffix. The suffix comes from the URL's ft query parameter or, when that is empty,
 * from guessContentType. guessContentType opens a connection and sniffs the response bytes, and it
 * guesses from the URL text instead when the request throws an IOException.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileNameUtil {
    /**
     * 图片无法从url 中获取后缀，先从网络中获取contentType，失败时根据url猜测
     */
    public static String guessContentType(String url){
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(connection.getInputStream());
            // guessContentTypeFromStream looks at the first bytes of the body and returns null
            // when they match no type it knows.
            return HttpURLConnection.guessContentTypeFromStream(bufferedInputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return HttpURLConnection.guessContentTypeFromName(url);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 生成貌似“45ed84a325075b68ea6e2219704d6bbe.接口返回的后缀”
     */
    public static String buildCacheFileName(String url) {
        Uri uri = Uri.parse(url);
        String ft = uri.getQueryParameter(BundleFileUtils.PARAM_FT);
        if (TextUtils.isEmpty(ft)) {
            ft = DownloadFileNameUtil.guessContentType(url);
            if (ft != null) {
                // Keeps only the subtype after the last slash, so "image/png" becomes "png"; a
                // value with no slash stays whole because lastIndexOf gives -1.
                ft = ft.substring(ft.lastIndexOf('/') + 1);
            }
        }
        return com.taobao.downloader.util.Md5Util.getStringMd5(url) + "." + ft;
    }

    public static String getShortMd5(String keyword){
        return com.taobao.downloader.util.Md5Util.getStringMd5(keyword).substring(0,4);
    }
}
