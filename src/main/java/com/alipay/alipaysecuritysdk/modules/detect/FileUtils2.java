/*
 * File helpers that read a whole file into memory and report a file's size.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class FileUtils2 {
    public static byte[] readFileBytes(String path) {
        // A blank path, a missing file and any read error all give null, so callers cannot tell
        // these cases apart.
        if (StringUtils.isBlank(path)) return null;
        File target = new File(path);
        if (!target.exists()) return null;
        try {
            InputStream fin = new FileInputStream(path);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            // Reads in 10240-byte chunks; a 25000-byte file takes three reads of 10240, 10240 and
            // 4520 bytes.
            byte[] buf = new byte[10240];
            int n;
            while ((n = fin.read(buf)) != -1) {
                bout.write(buf, 0, n);
            }
            fin.close();
            return bout.toByteArray();
        } catch (Exception ignored) {
            return null;
        }
    }

    public static long getFileSize(String path) {
        // A missing file reports size 0, the same as an existing empty file.
        if (new File(path).exists()) {
            return new File(path).length();
        } else {
            return 0;
        }
    }
}
