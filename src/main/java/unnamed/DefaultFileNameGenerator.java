/*
 * Turns a URL into a file name with the library's MD5 helper; generate returns the bare hash,
 * while the static fileNameWithExtension also appends a short extension taken from the URL.
 */
package unnamed;

import android.text.TextUtils;

import com.taobao.downloader.inner.IFileNameGenerator;

public class DefaultFileNameGenerator implements IFileNameGenerator {
    private static final int EXTENSION_MAX_LENGTH = 4;

    @Override
    public String generate(String url) {
        return com.taobao.downloader.util.Md5Util.getStringMd5(url);
    }

    /**
     * 生成的文件名后追加url中长度不超过EXTENSION_MAX_LENGTH的扩展名
     */
    public static String fileNameWithExtension(String url) {
        String name = com.taobao.downloader.util.Md5Util.getStringMd5(url);
        String type = "";
        int point = url.lastIndexOf('.');
        int slash = url.lastIndexOf('/');
        // The dot must come after the last slash and leave at most four characters: "a/b.jpeg"
        // gives 3+2+4=9>8 and keeps "jpeg", while "a/b.jpegx" gives 9, not above 9.
        if (point != -1 && point > slash && point + 2 + EXTENSION_MAX_LENGTH > url.length()) {
            type = url.substring(point + 1, url.length());
        }
        // A trailing dot yields an empty type, so no bare "." is appended.
        if (!TextUtils.isEmpty(type)) {
            name += "." + type;
        }
        return name;
    }
}
