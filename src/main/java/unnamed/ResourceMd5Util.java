/*
 * Passes a file or a string to the e helpers in the downloader util package and returns their
 * result unchanged.
 */
package unnamed;

import java.io.File;

public class ResourceMd5Util {
    /**
     * 获取文件的md5
     */
    public static String getFileMD5(File file){
        return com.taobao.downloader.util.e.g(file);
    }

    /**
     * 获取字符串的md5
     */
    public static String getStringMd5(String keyword){
        return com.taobao.downloader.util.e.bp(keyword);
    }
}
