package com.milavan.cnloginsdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked image's uri into a file path: a file uri gives its path, a content uri the
 * provider's DATA column.
 */
public class FilePathResolver {
    /**
     * Null for a null uri, for a query that throws or finds no row, and for a DATA value that is
     * null.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Only the DATA column is asked for, so it is column 0 below.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Same as getPath.
     */
    public static String getFilePath(Context context, Uri uri) {
        return getPath(context, uri);
    }
}
