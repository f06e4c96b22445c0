/*
 * Saves bitmaps and text to shared external storage and deletes share pictures again. Each public
 * save picks a path by Android version: on Q and later it inserts a MediaStore row and writes
 * through the ContentResolver, and below Q it writes a java.io.File directly. Share pictures go
 * into a per-bizType subfolder of Pictures/MILAVAN/images/, and album pictures go into
 * DCIM/MILAVAN/. The album and share-picture saves catch exceptions, judge success by whether the
 * resulting File exists, and pass failures to uploadError, which logs them and sends a tracking
 * event. The static path fields are computed once when the class loads.
 */
package com.milavan.wireless.utils.io;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.log.MilavanLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.HashMap;

import unnamed.UtHelper;

/**
 * Milavan Extranal Storage Utility
 */
public class CNExtranalStorageUtil {

    private static final String TAG = "CNBFileUtil";
    private static final String SHARE_IAMGE_SAVE_PATH = "MILAVAN" + File.separator + "images" + File.separator;
    private static final String TXT_SAVE_PATH = "MILAVAN" + File.separator + "txt" + File.separator;
    private static final String MIME_TYPE_IAMGE = "image/";

    /**
     * Absolute directory used by the pre-Q File code and by the existence checks; the matching
     * _URI field holds the same location relative to the storage root for MediaStore
     * RELATIVE_PATH.
     */
    public static String EXTERNAL_STORAGE_PICTURE_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + SHARE_IAMGE_SAVE_PATH;
    public static String EXTERNAL_STORAGE_PICTURE_URI = Environment.DIRECTORY_PICTURES + File.separator + SHARE_IAMGE_SAVE_PATH;

    /**
     * Relative DCIM/MILAVAN/ folder passed as RELATIVE_PATH when album pictures are inserted on Q
     * and later.
     */
    public static String EXTERNAL_STORAGE_DCIM_URI = Environment.DIRECTORY_DCIM + File.separator + "MILAVAN" + File.separator;
    public static String EXTERNAL_STORAGE_DCIM_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "MILAVAN" + File.separator;

    public static String EXTERNAL_STORAGE_COMMON_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
    public static String EXTERNAL_STORAGE_TXT_DIR = EXTERNAL_STORAGE_COMMON_DIR + TXT_SAVE_PATH;
    /**
     * Relative to the storage root, as MediaStore's RELATIVE_PATH takes it.
     */
    private static final String TXT_PATH = Environment.DIRECTORY_DOWNLOADS + File.separator + TXT_SAVE_PATH;

    /**
     * Optional callback for saveBitmapToLocalAlbum: success when a file exists after saving, error
     * with the caught or a generic exception otherwise.
     */
    public interface SaveBitmapToLocalAlbumListener {
        void success();
        void error(Exception e);
    }

    /**
     * 保存图片到外部媒体
     * 相册
     *
     * @param context  上下文
     * @param bmp      图片
     * @param fileName 文件名
     * @return 文件
     */
    public static File saveBitmapToLocalAlbum(
            Context context,
            Bitmap bmp,
            String fileName,
            SaveBitmapToLocalAlbumListener listener
    ) {
        MilavanLogger.i(TAG, "saveBitmapToLocalAlbum");
        File file = null;
        String rFileName = fileName;
        // A name without a dot gets ".png", so "share" becomes "share.png" while "share.jpg" stays
        // unchanged; an empty or null name is passed on as is.
        if (!TextUtils.isEmpty(rFileName) && !rFileName.contains(".")) {
            rFileName += ".png";
        }

        Exception exception = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                file = saveBitmapToLocalAlbumAndroidQ(context, bmp, rFileName);
            } else {
                file = saveBitmapToLocalAlbumOldSdk(context, bmp, rFileName);
            }
        } catch (Exception e) {
            exception = e;
        }
        // Exceptions are caught here and not thrown, so the caller learns the outcome from the
        // return value or the listener; a missing file with no exception gets a generic message so
        // uploadError and the listener always receive one.
        if (file == null || !file.exists()) {
            if (exception == null) {
                exception = new Exception("保存相册失败");
            }
            uploadError(exception);
            if (listener != null) {
                listener.error(exception);
            }
        } else if (listener != null) {
            listener.success();
        }
        return file;
    }

    private static File saveBitmapToLocalAlbumOldSdk(Context context, Bitmap bmp, String fileName) throws IOException {
        File pictureDir = new File(EXTERNAL_STORAGE_DCIM_DIR);
        // Returning null makes the caller report the generic failure rather than an IOException.
        if (!pictureDir.exists() && !pictureDir.mkdirs()) {
            return null;
        }

        String absolutePath = EXTERNAL_STORAGE_DCIM_DIR + fileName;
        File localFile = new File(absolutePath);

        FileOutputStream outStream = null;
        try {
            // An existing file of the same name is deleted, so a repeated save replaces the
            // picture.
            if (localFile.exists()) {
                localFile.delete();
            }
            outStream = new FileOutputStream(localFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
        } finally {
            // Flushing and closing in finally runs even when compress throws, and the exception
            // then still reaches the caller.
            if (outStream != null) {
                outStream.flush();
                outStream.close();
            }
        }
        // 刷新本地相册
        Uri mediaUri = Uri.parse("file://" + absolutePath);
        // Asks the media scanner to index the new file so it appears in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaUri));
        MilavanLogger.i(TAG, "saveBitmapToLocalAlbum_Success");
        return localFile;
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private static File saveBitmapToLocalAlbumAndroidQ(Context context, Bitmap bmp, String fileName) throws IOException {
        // Inserts a MediaStore image row under DCIM/MILAVAN/; a null Uri skips writing and makes
        // getFileFromUri return null, which the caller reports as a failure.
        Uri uri = getExternalStoragePublicUri(context, fileName, EXTERNAL_STORAGE_DCIM_URI, MIME_TYPE_IAMGE);

        if (uri != null) {
            try {
                //图片写入本地
                @SuppressLint("Recycle")
                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (Exception e) {
                throw e;
            }
        }
        Uri mediaUri = Uri.parse("file://" + fileName);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaUri));
        // The File is read back from the row's stored path so the caller can check that it exists.
        return getFileFromUri(context, uri);
    }

    private static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        File file = null;
        try {
            // Any exception here, including one from a null cursor or an empty result, propagates
            // to the public save method, which catches and reports it.
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst(); //游标移动到第一项

            // "_data" holds the absolute file path that MediaStore assigned to the row.
            @SuppressLint("Range") String document_id = cursor.getString(cursor.getColumnIndex("_data"));
            file = new File(document_id);
        } catch (Exception e) {
            throw e;
        }
        return file;
    }


    /**
     * 保存分享的图片到外部自定义公共目录下
     *
     * @param context  上下文
     * @param fileName 文件名
     * @param bitmap   图片
     * @return 存储图片的文件
     */
    public static File saveMilavanSharePicture(
            Context context,
            String bizType,
            String fileName,
            Bitmap bitmap
    ) {
        String rFileName = fileName;
        if (!TextUtils.isEmpty(rFileName) && !rFileName.contains(".")) {
            rFileName += ".png";
        }
        Exception exception = null;
        File file = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and later the old MediaStore entry for the same path is removed first, so
                // the new insert does not sit beside an older entry for this name.
                removeExternalSharePicture(context, bizType, rFileName);
                Uri uri = saveMilavanSharePictureAndroidQ(context, rFileName, bizType, bitmap);
                file = getFileFromUri(context, uri);
            } else {
                file = saveMilavanSharePictureOld(context, bizType, rFileName, bitmap);
            }
        } catch (Exception e) {
            exception = e;
        }
        if (file == null || !file.exists()) {
            if (exception == null) {
                exception = new Exception("保存分享文件为空");
            }
            uploadError(exception);
        }
        return file;
    }

    private static void uploadError(Exception e) {
        // The message can be null, in which case the log line and the tracking property carry
        // null.
        String errorMsg = e.getMessage();
        MilavanLogger.e(TAG, "save bitmap to file error:" + errorMsg);
        HashMap<String, String> params = new HashMap<>();
        params.put("error", errorMsg);
        // Reports the failure as a tracking event on page "Page_Extranal_Util" with the message
        // under the "error" key.
        UtHelper.trackControlWithProperties("Page_Extranal_Util", "save_to_file_error", params);
    }

    /**
     * 保存分享的图片到外部公共目录下
     *
     * @param context  上下文
     * @param bizType  业务类型 对他不同业务之间做区分隔离 比如: POD 驿站
     * @param fileName 文件名
     * @param bitmap   图片
     * @return 保存后的文件绝对路径
     */
    public static String saveMilavanSharePicturePath(
            Context context,
            String bizType,
            String fileName,
            Bitmap bitmap
    ) {
        // 校验必须
        if (TextUtils.isEmpty(bizType)) {
            // bizType names the subfolder, so without it there is no target directory and null is
            // returned.
            MilavanLogger.w(TAG, "存储指定外存储图片目录需要设置子目录名称");
            return null;
        }

        String rFileName = fileName;
        // saveMilavanSharePicture repeats this check, but a name that already has a dot is not
        // changed twice.
        if (!TextUtils.isEmpty(rFileName) && !rFileName.contains(".")) {
            rFileName += ".png";
        }

        File file;
        file = saveMilavanSharePicture(context, bizType, rFileName, bitmap);
        if (file != null) {
            // Null from saveMilavanSharePicture means the save failed and was already reported.
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * 保存内容到本地文件
     *
     * @return 保存成功 本地文件路径
     */
    public static File saveExternalTxtFile(
            Context context,
            String fileName,
            String content
    ) {
        File file;
        // On Q and later the File is built from the expected absolute path under
        // EXTERNAL_STORAGE_TXT_DIR and is not read back from the MediaStore row; it is null only
        // when the insert returned no Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String path = EXTERNAL_STORAGE_TXT_DIR + fileName;
            Uri uri = saveExternalTxtFileAndroidQ(context, fileName, content);
            if (uri != null) {
                file = new File(path);
            } else {
                file = null;
            }
        } else {
            file = saveExternalTxtFileOld(fileName, content);
        }
        return file;
    }

    /**
     * Removes every share picture saved for one bizType. The File existence check decides whether
     * there is anything to do, and failures are reported rather than thrown.
     */
    public static void deleteTargetBizSharePictureDir(
            Context context,
            String bizType
    ) {
        if (TextUtils.isEmpty(bizType)) {
            MilavanLogger.w(TAG, "删除指定外存储图片目录需要设置子目录名称");
            return;
        }

        String directoryPath = EXTERNAL_STORAGE_PICTURE_DIR + bizType + File.separator;
        if (!TextUtils.isEmpty(directoryPath) && new File(directoryPath).exists()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Q and later the pictures are deleted as MediaStore rows, since direct
                    // File deletion of shared media is not used there.
                    deletePictureSubDirectoryAndroidQ(context, bizType);
                } else {
                    FileUtil.deleteDirectory(EXTERNAL_STORAGE_PICTURE_DIR + bizType);
                }
            } catch (Exception e) {
                uploadError(e);
            }
        }
    }

    private static File saveExternalTxtFileOld(
            String fileName,
            String content
    ) {
        // Returns null on empty content, unmounted storage or any exception; returns the existing
        // file unchanged when one with that name is already present.
        RandomAccessFile raf = null;
        File file = null;

        try {
            if (TextUtils.isEmpty(content)) {
                return file;
            }
            // 判断SDCard是否存在[当没有外挂SD卡时,内置ROM也被识别为存在sd卡]
            // 判断SDCard是否可用
            boolean sdCardExist = Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED);
            if (!sdCardExist) {
                return file;
            }

            File dir = new File(EXTERNAL_STORAGE_TXT_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The file is created inside the text directory under the given name.
            file = new File(dir, fileName);
            // createNewFile returns false when the file already exists, so an existing file is
            // returned without writing the new content to it.
            if (!file.createNewFile()) {
                return file;
            }

            // Mode "rwd" makes each write of file content reach the storage device synchronously.
            raf = new RandomAccessFile(file, "rwd");
            // For the newly created file the length is 0, so the content is written from the
            // start.
            raf.seek(file.length());
            // getBytes uses the platform default charset.
            raf.write(content.getBytes());
        } catch (Exception ex) {
            MilavanLogger.e("PasteBoard#writeToFile", ex.getMessage());
            return null;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ex) {
                    MilavanLogger.e("PasteBoard#writeToFile", ex.getMessage());
                    ex.printStackTrace();
                }
            }
        }
        return file;
    }

    private static File saveMilavanSharePictureOld(
            Context context,
            String bizType,
            String fileName,
            Bitmap bitmap
    ) throws Exception {
        File newFile = null;
        // A null bitmap or context returns null, which the caller reports as an empty save.
        if (bitmap == null || context == null) {
            return newFile;
        }

        String directoryPath = EXTERNAL_STORAGE_PICTURE_DIR + bizType + File.separator;

        File file = new File(directoryPath);
        if (!file.exists() && !file.mkdirs()) {
            throw new IOException("mkdirs failed");
        }

        newFile = new File(file, fileName);
        // An existing file of the same name is replaced; if it cannot be deleted an IOException is
        // thrown and the caller reports it.
        if (newFile.exists()) {
            if (!newFile.delete()) {
                throw new IOException("mkdirs failed");
            }
        }
        FileOutputStream outputStream;
        outputStream = new FileOutputStream(newFile);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        outputStream.close();
        return newFile;
    }


    private static Uri saveMilavanSharePictureAndroidQ(
            Context context,
            String fileName,
            String bizType,
            Bitmap bitmap
    ) throws Exception {
        // 底层弃用 File 存储操作
        Uri uri = getExternalStoragePublicUri(context, fileName, EXTERNAL_STORAGE_PICTURE_URI + bizType, MIME_TYPE_IAMGE);

        if (uri != null) {
            try {
                @SuppressLint("Recycle")
                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (Exception e) {
                // Write failures are wrapped in a RuntimeException, which saveMilavanSharePicture
                // catches and reports.
                throw new RuntimeException(e);
            }
        }
        // The Uri is returned even when openOutputStream gave null and nothing was written; the
        // caller then checks the resolved file.
        return uri;
    }

    /**
     * Deletes the MediaStore image row whose stored path equals the share-picture path. Returns
     * true when no such file exists or when the delete call completes, even if no row matched, and
     * rethrows any failure after logging it.
     */
    public static boolean removeExternalSharePicture(Context context, String bizType, String fileName) {
        String picturePath = EXTERNAL_STORAGE_PICTURE_DIR + bizType + File.separator + fileName;

        // Nothing is on disk, so there is nothing to delete and the call counts as done.
        if (TextUtils.isEmpty(picturePath) || !new File(picturePath).exists()) {
            return true;
        }

        Uri externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String where = MediaStore.Images.Media.DATA + "=?";
        String[] whereArgs = new String[]{picturePath};
        ContentResolver contentResolver = context.getContentResolver();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and later the row is deleted directly by matching its DATA column.
                contentResolver.delete(externalContentUri, where, whereArgs);
            } else {
                // Below Q the row id is looked up first and only the first matching row is deleted
                // through its id Uri.
                Cursor cursor = contentResolver.query(externalContentUri, null, where, whereArgs, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        @SuppressLint("Range") long _Id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                        contentResolver.delete(ContentUris.withAppendedId(externalContentUri, _Id), null, null);
                    }
                    cursor.close();
                }
            }
            Log.d(TAG, "Deleted image: " + picturePath);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Failed to delete image: " + picturePath, e);
            throw e;
        }
    }

    /**
     * Android Q 之后使用 content uri 相关 API
     * Java File 相关API 仅针对系统可用空间操作使用
     *
     * @param context            上下文
     * @param fileName           显示名称
     * @param folderRelativePath 相对目录
     * @param mimeType           MIME 类型
     * @return 插入媒体库后的 Uri
     */
    private static Uri getExternalStoragePublicUri(Context context, String fileName, String folderRelativePath, String mimeType) {
        // 创建一个 ContentValues 对象，用于设置保存的图片的属性
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName); // 图片的显示名称
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, folderRelativePath); // 图片相对于外部存储设备根目录的目录路径
        } else {
            // Below Q no relative path column is set, so the absolute public directory path is
            // stored in DATA instead.
            values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStoragePublicDirectory(folderRelativePath).getPath()); // 图片相对于外部存储设备根目录的目录路径
        }
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType); // 图片的 MIME 类型
        // 获取 ContentResolver 对象，并将 ContentValues 插入到媒体库中，同时返回对应的 Uri
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 保存分享内容
     *
     * @param fileName 文件名
     * @param content  内容
     * @return 保存成功 uri
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static Uri saveExternalTxtFileAndroidQ(
            Context context,
            String fileName,
            String content
    ) {
        // 底层弃用 File 存储操作
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        // TXT_PATH resolves to Download/MILAVAN/txt/, matching EXTERNAL_STORAGE_TXT_DIR, which
        // saveExternalTxtFile uses to build the returned File.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, TXT_PATH);
        Uri uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

        if (uri != null) {
            try {
                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                @SuppressLint("Recycle")
                PrintWriter writer = new PrintWriter(outputStream);
                writer.print(content);
                writer.flush();
                writer.close();
            } catch (Exception e) {
                // A write failure is only printed; the Uri of the inserted row is still returned,
                // so the caller treats the save as done.
                e.printStackTrace();
            }
        }

        return uri;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static void deletePictureSubDirectoryAndroidQ(Context context, String directoryName) {
        Uri externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // 删除指定目录的操作，根据相对路径中包含目录名来过滤
        String selections = MediaStore.Files.FileColumns.RELATIVE_PATH + " LIKE ?";
        // The trailing separator keeps other directories whose name starts with this one, e.g.
        // "POD2" for "POD", out of the match.
        String[] selectionArgss = new String[]{"%" + EXTERNAL_STORAGE_PICTURE_URI + directoryName + File.separator + "%"};
        int deletedRows = context.getContentResolver().delete(externalContentUri, selections, selectionArgss);

        // 检查是否成功删除
        if (deletedRows > 0) {
            Log.i(TAG, "Directory deleted successfully.");
        } else {
            Log.i(TAG, "Failed to delete directory.");
        }
    }
}
