package com.milavan.wireless.utils.file;

import android.net.Uri;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;

import java.io.File;

import unnamed.CNMd5Util;

/**
 * What a resource URL or object key says about its file.
 */
public class UrlFileUtil {

    /** A zip archive: its path (without query) ends in ".zip". */
    public static boolean isZipFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The path leaves out the query and fragment, so "a.zip?x=1" counts as a zip; a URL with
        // no path is tested whole.
        String path = Uri.parse(url).getPath();
        return (path == null ? url : path).toLowerCase().endsWith(".zip");
    }

    /** The bundle type that the URL's "__ft__" parameter names, such as "zip"; "" when absent. */
    public static String getBundleType(String url) {
        String type = Uri.parse(url).getQueryParameter("__ft__");
        return type == null ? "" : type;
    }

    /** The folder of the URL's files: sub_download/{module} under the app's files, the module being "__md__" or the URL's MD5. */
    public static String getFileDir(String url) {
        String module = Uri.parse(url).getQueryParameter("__md__");
        if (TextUtils.isEmpty(module)) {
            // Without "__md__" each URL gets its own folder, named by its MD5.
            module = CNMd5Util.getStrMD5(url);
        }
        return MilavanApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "sub_download"
                + File.separator + module;
    }

    /** Where the URL's download is saved: its MD5 in getFileDir, with the bundle type as extension. */
    public static String getDownloadFilePath(String url) {
        String type = getBundleType(url);
        // With "__ft__=zip" this gives {dir}/{md5}.zip; without it the file has no extension.
        return getFileDir(url) + File.separator + CNMd5Util.getStrMD5(url) + (TextUtils.isEmpty(type) ? "" : "." + type);
    }
}
