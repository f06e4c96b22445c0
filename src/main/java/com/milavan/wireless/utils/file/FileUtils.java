/*
 * Unpacks zip archives and lists the files in a folder. UnZipFolder streams each entry through one
 * shared buffer via copy and writes the files under the output folder.
 */
package com.milavan.wireless.utils.file;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers for downloaded archives.
 */
public class FileUtils {

    /** Unpacks the zip file into the folder, keeping its directories. */
    public static void UnZipFolder(String zipFile, String outFolder) throws IOException {
        File root = new File(outFolder);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            // Canonical paths resolve "..", so an entry named "../x" lands outside base and stops
            // the unpacking with an IOException. Entries written before it stay on disk.
            String base = root.getCanonicalPath();
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                String path = target.getCanonicalPath();
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("Zip entry is outside the output folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made for every file, since an archive need not list its
                // directories as entries.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(in, out, buffer);
                }
            }
        }
    }

    /** Absolute paths of the folder's files that the filter takes; null when it has none. */
    public static String[] getSubFilePath(String folder, FileFilter filter) {
        // listFiles gives null for a path that is not a directory or cannot be read. That case and
        // an empty match both return null, never an empty array.
        File[] files = folder == null ? null : new File(folder).listFiles(filter);
        if (files == null || files.length == 0) {
            return null;
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        return paths;
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        // read returns -1 at the end of the current entry, which ends the loop for that entry
        // only.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
