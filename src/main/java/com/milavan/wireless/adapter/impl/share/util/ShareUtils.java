/*
 * Writes a bitmap to share_image_temp.png in the app's external cache directory and returns that
 * path. It returns an empty string when the bitmap is null, external storage is not mounted, no
 * cache directory is found, or the save fails. Each call overwrites the same file.
 */
package com.milavan.wireless.adapter.impl.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class ShareUtils {

    private static boolean saveBitmap(Bitmap bitmap, File filedirs , String fileName , Bitmap.CompressFormat format) {

        // Any null argument returns false without touching the disk.
        if(bitmap == null || filedirs == null || fileName == null || format == null) {
            return false ;
        }

        File file = new File(filedirs, fileName);

        FileOutputStream bitmapOut = null;
        try {
            // An existing file is deleted first so the new image replaces it.
            if(file.exists()) {
                file.delete();
            }
            bitmapOut = new FileOutputStream(file);

            bitmap.compress(format, 100, bitmapOut);

        } catch (Exception e) {
            return false;
        } finally {
            // Errors during flush and close are swallowed, so a true result only means that
            // opening the stream and compress did not throw.
            if(bitmapOut != null) {
                try {
                    bitmapOut.flush();
                    bitmapOut.close();
                } catch (Exception e2) {
                }
            }
        }
        return true ;
    }

    public static String generateImagePath(Context context, Bitmap mBitmap){
        if(null == mBitmap || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            return "";
        }
        File filedirs = null;
        // From API 19 the first entry of getExternalCacheDirs, the primary volume, is used.
        // Otherwise getExternalCacheDir is used, and it may be null.
        if(Build.VERSION.SDK_INT > 18 && context.getExternalCacheDirs().length > 0){
            filedirs = context.getExternalCacheDirs()[0];
        }else if(context.getExternalCacheDir() != null){
            filedirs = context.getExternalCacheDir();
        }
        // Read as: if a directory was found and saveBitmap succeeded, return the file's path.
        if(!(null == filedirs || !saveBitmap(mBitmap, filedirs, "share_image_temp.png", Bitmap.CompressFormat.JPEG))){
            return filedirs + "/share_image_temp.png";
        }
        return "";
    }
}
