/*
 * Copies bundled asset files into the device file system, either one file or a whole asset
 * directory tree. copyAssets walks the tree by asking the application's AssetManager for each
 * path's children and calls itself for each child. It hands each leaf to copy, which streams the
 * asset bytes into a file at the matching output path. Errors are printed and swallowed, so
 * callers get no failure signal.
 */
package com.milavan.wireless.utils.io;

import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssertFileUtil {

    /**
     * 将assets中的文件或目录（递归）复制到手机的输出目录中
     *
     * @param oldPath assets中的路径
     * @param newPath 输出路径
     */
    public static void copyAssets(String oldPath, String newPath) {

        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) return;

        String fileSeparator = File.separator;

        try {
            // AssetManager.list returns the child names of a directory and an empty array for a
            // file. An empty asset directory also yields an empty array, so it is routed to copy,
            // where opening it fails and the error is printed.
            String fileNames[] = MilavanApplication.getInstance().getResources().getAssets().list(oldPath);//获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {//如果是目录

                File file = new File(newPath);

                // If the target directory is absent and cannot be made, the whole subtree is
                // skipped.
                if (!file.exists() && !file.mkdirs()) return;

                for (String fileName : fileNames) {
                    copyAssets(oldPath + fileSeparator + fileName, newPath + fileSeparator + fileName);
                }
            } else {//如果是文件

                copy(oldPath, newPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制文件
     *
     * @param oldPath 要复制的旧文件路径
     * @param newPath 要拷贝到的新文件路径
     */
    public static void copy(String oldPath, String newPath) {

        if (!TextUtils.isEmpty(oldPath) && !TextUtils.isEmpty(newPath)) {
            File file = new File(newPath);
            // Parent directories are created first so the FileOutputStream below can create the
            // file, for example "out/a/b.txt" needs "out/a".
            file.getParentFile().mkdirs();
            InputStream is = null;
            OutputStream out = null;

            try {
                is = new BufferedInputStream(MilavanApplication.getInstance().getAssets().open(oldPath));//assets文件作为输入流
                out = new BufferedOutputStream(new FileOutputStream(file));//将资源文件写入该输出流
                byte[] buffer = new byte[is.available()];
                int length = 0;
                while ((length = is.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        // The output is closed before the input so the buffered bytes are flushed
                        // to disk even if closing the asset stream fails.
                        out.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
