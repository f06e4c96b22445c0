package com.milavan.wireless.utils.file;

import android.net.Uri;
import android.text.TextUtils;

/**
 * What a resource URL or object key says about its file.
 */
public class UrlFileUtil {

    /** A zip archive: its path (without query) ends in ".zip". */
    public static boolean isZipFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return (path == null ? url : path).toLowerCase().endsWith(".zip");
    }
}
