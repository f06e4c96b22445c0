package com.milavan.wireless.utils.io;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** File helpers: delete a folder tree, test a path, close quietly, new image file, MD5 of a file. */
public class FileUtil {

    /** Deletes the folder (or file) at this path with everything under it. */
    public static boolean deleteDirectory(String path) {
        return path != null && delete(new File(path));
    }

    /**
     * Depth first: children go before their folder, as File.delete removes only an empty folder. A
     * child's failure is ignored; only the top delete's result is returned.
     */
    private static boolean delete(File file) {
        // Null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    public static void slientClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The folder that holds this path, with a trailing separator. */
    public static String getParentDir(String path) {
        // "/a/b/c.jpg" gives "/a/b/"; a bare name with no parent gives "".
        File parent = new File(path).getParentFile();
        return parent == null ? "" : parent.getAbsolutePath() + File.separator;
    }

    /** A new, empty JPEG file named by the time, in this folder (made if missing); null on failure. */
    public static File createImageFile(String dir) {
        try {
            File folder = new File(dir);
            folder.mkdirs();
            // Named to the millisecond; two calls in the same millisecond get the same file, which
            // the exists() test below returns as it is.
            String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
            File file = new File(folder, name);
            return file.exists() || file.createNewFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** MD5 of the file's bytes as 32 lower-case hex digits, or null when it can't be read. */
    public static String getApkMD5(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder(32);
            for (byte b : md.digest()) {
                // b & 0xff gives 0..255, two hex digits per byte: 16 bytes make 32 digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A missing file, a read error or a missing algorithm all give null.
            return null;
        } finally {
            slientClose(in);
        }
    }
}
