// Stand-in for the downloader SDK (com.taobao.downloader): free space at a path.
package com.taobao.downloader.util;

import java.io.File;

public class StorageUtil {
    /** Bytes free to this app on the file system holding path (its nearest existing parent). */
    public static long getAvailableSize(String path) {
        File file = new File(path);
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        return file == null ? 0 : file.getUsableSpace();
    }
}
