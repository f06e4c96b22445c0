/*
 * Uploads a batch of local images, first shrinking each one to at most 3 MB, and reports when the
 * whole batch has settled. startMutiUploadImage marks every path as waiting in localPathsMap. Then
 * uploadImage makes a compressed copy of each path in an app cache directory and hands it to the
 * uploader asynchronously. Uploader callbacks replace the path's status with the returned URL or
 * UPLOAD_ERROR, log the outcome, and fire MutilUploadFinishCallback once no path is still waiting.
 * Compression first lowers JPEG quality, then image size, writing each attempt to a UUID-named
 * temp file.
 */
package com.milavan.wireless.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.utils.sls.CnintlSLSManager;
import com.milavan.wireless.widget.multiphotopick.UploadPhotoListener;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderTask;
import com.uploader.export.c;
import com.uploader.export.d;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class MutiPictureUploadUtil {

    /**
     * Maps each local path to its state: UPLOAD_WAIT while pending, the returned URL on success,
     * or UPLOAD_ERROR; duplicate paths share one entry and are uploaded once.
     */
    public Map<String, String> localPathsMap = new HashMap<String, String>();
    private List<String> filepaths;
    private MutilUploadFinishCallback mutilUploadFinishCallback;
    public static final String UPLOAD_ERROR = "upload_error";
    private static final String UPLOAD_WAIT = "upload_wait";
    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes; files at or below this size are copied instead of
     * re-encoded.
     */
    private static final long CDN_MAX_FILE_SIZE = 3*1024*1024;

    public MutiPictureUploadUtil(List<String> filepaths) {
        this.filepaths = filepaths;
    }

    public void setMutilUploadFinishCallback(MutilUploadFinishCallback callback) {
        this.mutilUploadFinishCallback = callback;
    }

    /**
     * 开启多图上传
     */
    public void startMutiUploadImage() {
        // Every entry is marked waiting before any upload starts, so an early result can't make
        // isUploadTaskFinish see a complete map while later paths are still missing from it.
        for (String path : filepaths) {
            localPathsMap.put(path, UPLOAD_WAIT);
        }
        for (Map.Entry<String, String> entry : localPathsMap.entrySet()) {
            uploadImage(entry.getKey(), new UploadPhotoListener() {
                @Override
                public void onUploadSuccess(String url, String localPath) {
                    // A success without a URL counts as failed for the batch status.
                    if (url != null) {
                        updateMutiUploadSuccess(url, localPath);
                    } else {
                        updateMutiUploadFailed(localPath);
                    }

                    // 记录上传图片成功数据
                    Map<String, String> info = new HashMap<String, String>();
                    info.put("path", localPath);
                    CnintlSLSManager.getInstance().commitSuccessWithModule("CNPicture", "uploadSuccess", info);
                }

                @Override
                public void onUploadFailed(String localPath, String errorCode, String errorApp, String errorInfo) {
                    updateMutiUploadFailed(localPath);

                    // 记录上传图片失败数据
                    Map<String, String> info = new HashMap<String, String>();
                    info.put("path", localPath);
                    CnintlSLSManager.getInstance().commitFailWithModule("CNPicture", "uploadError", errorApp, errorInfo, info);
                }

                @Override
                public void onProgress(String localPath, int progress) {
                    if (MutiPictureUploadUtil.this.mutilUploadFinishCallback != null) {
                        MutiPictureUploadUtil.this.mutilUploadFinishCallback.uploadProgress(localPath, progress);
                    }
                }
            });
        }
    }

    /**
     * 更新上传成功结果
     *
     * @param oldUri    上传成功后的url
     * @param localPath 本地的图片路径
     */
    private void updateMutiUploadSuccess(String oldUri, String localPath) {
        localPathsMap.put(localPath, oldUri);
        // The finish callback fires from whichever result replaces the last waiting entry.
        if (isUploadTaskFinish() && this.mutilUploadFinishCallback != null) {
            this.mutilUploadFinishCallback.doMutiUploadFinish();
        }
    }

    /**
     * 更新上传失败结果
     *
     * @param localPath 本地的图片路径
     */
    private void updateMutiUploadFailed(String localPath) {
        localPathsMap.put(localPath, UPLOAD_ERROR);
        if (isUploadTaskFinish() && this.mutilUploadFinishCallback != null) {
            this.mutilUploadFinishCallback.doMutiUploadFinish();
        }
    }

    /**
     * Only stops notifications; uploads already started continue and still update localPathsMap.
     */
    public void removeCallback() {
        mutilUploadFinishCallback = null;
    }

    /**
     * 判断，多图上传任务是不是都已经结束
     */
    public boolean isUploadTaskFinish() {
        // An empty map, e.g. before startMutiUploadImage or with no paths, counts as finished.
        for (Map.Entry<String, String> entry : localPathsMap.entrySet()) {
            if (UPLOAD_WAIT.equals(entry.getValue())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the directory with a trailing separator so file names can be appended directly;
     * falls back to a fixed external-storage folder when getCacheDir returns null.
     */
    private String getFileDir() {
        String path;
        File f = getCacheDir();

        if (f != null) {
            path = f.getAbsolutePath() + File.separator;
        } else {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/milavan/uploadcache.nomedia/";
        }
        return path;
    }

    /**
     * Prefers the external cache, then the internal cache, and creates an uploadcache subfolder;
     * returns null if no base directory exists or a folder can't be created.
     */
    private File getCacheDir() {
        File defaultCacheDir = ServiceLocator.INSTANCE.getEnv().getApplication().getExternalCacheDir();
        if (defaultCacheDir == null) {
            defaultCacheDir = ServiceLocator.INSTANCE.getEnv().getApplication().getCacheDir();
        }
        if (defaultCacheDir == null) {
            return null;
        }
        if (!defaultCacheDir.exists()) {
            if (!defaultCacheDir.mkdirs()) {
                return null;
            }
        }
        File f = new File(defaultCacheDir, "uploadcache/");

        if (!f.exists()) {
            if (!f.mkdirs()) {
                return null;
            }
        }

        return f;
    }

    public void uploadImage(String filePath, final UploadPhotoListener uploadPhotoListener) {
        // A blank path fails at once, on the calling thread, before any compression.
        if (StringUtil.isBlank(filePath)) {
            // 文件为空，直接上传失败
            uploadPhotoListener.onUploadFailed(filePath, "", "", "");
            return;
        }

        UploadTask task = new UploadTask();
        MilavanLogger.i("CNWVCameraUtil", "uploadImage：" + filePath);

        // 压缩图片
        task.bizType = "cngg";
        // Compression runs on the calling thread before the async upload and returns a new cache
        // file or null, never the original path; this matters because onSuccess deletes
        // task.getFilePath().
        task.filePath = compressImageIfNecessary(MilavanApplication.getInstance(),filePath, CDN_MAX_FILE_SIZE);
        task.fileType = ".jpg";

        // Listeners get the original path rather than the compressed copy, so results match the
        // keys of localPathsMap.
        final String path = filePath;
        ITaskListener listener = new ITaskListener() {
            @Override
            public void onStart(IUploaderTask task) {

            }

            @Override
            public void onWait(IUploaderTask task) {

            }

            @Override
            public void onProgress(IUploaderTask task, int percent) {
                uploadPhotoListener.onProgress(path, percent);
            }

            @Override
            public void onSuccess(IUploaderTask task, ITaskResult result) {
                // Progress is pushed to 100 before the success result is delivered.
                uploadPhotoListener.onProgress(path, 100);
                uploadPhotoListener.onUploadSuccess(result.getFileUrl(), path);

                // Removes the compressed temp copy after a successful upload.
                deleteCacheImage(task.getFilePath());
            }

            @Override
            public void onFailure(IUploaderTask task, c error) {
                uploadPhotoListener.onUploadFailed(path, error.code, error.app, error.info);
            }

            @Override
            public void onPause(IUploaderTask task) {

            }

            @Override
            public void onResume(IUploaderTask task) {

            }

            @Override
            public void onCancel(IUploaderTask task) {

            }
        };
        d.a().uploadAsync(task, listener, null);
    }

    /**
     * 将Bitmap保存为JPEG文件，失败时返回默认路径
     */
    private String saveMyBitmap(Bitmap mBitmap, String defaultPath, String bitName) {
        FileOutputStream fOut = null;
        try {
            File fileDir = new File(getFileDir());
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bitmap is written to bitName as given, not inside the directory prepared above; any
        // write failure returns defaultPath.
        File f = new File(bitName);
        try {
            fOut = new FileOutputStream(f);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            return defaultPath;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                }
            }
        }
        return f.getAbsolutePath();
    }

    /**
     * 压缩图片到指定大小
     *
     * @param context 上下文
     * @param sourcePath 原图路径
     * @param maxSizeBytes 目标大小（字节数）
     * @return 压缩后的文件路径
     */
    public String compressImageIfNecessary(Context context, String sourcePath, long maxSizeBytes) {
        // The original width and height are divided by this to form the target passed to
        // calculateInSampleSize.
        final int MAX_DIMENSION = 2;

        File sourceFile = new File(sourcePath);
        if (!sourceFile.exists()) {
            return null;
        }

        // 如果原文件已经小于目标大小，直接复制后返回
        if (sourceFile.length() <= maxSizeBytes) {
            // Small files are still copied so that the upload always works on a disposable cache
            // file.
            File outputFile = createTempFile();
            try {
                copyFile(sourceFile, outputFile);
                return outputFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        Bitmap bitmap = null;
        try {
            // 加载Bitmap并压缩到基础尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode only fills in the dimensions in options and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePath, options);

            // 初步缩小图片尺寸（避免内存不足）
            options.inSampleSize = calculateInSampleSize(options,
                    options.outWidth / MAX_DIMENSION,
                    options.outHeight / MAX_DIMENSION);
            // With the sample size just computed (e.g. 4000x3000 asks for 2000x1500 and gets 2),
            // the next decode loads real pixels at reduced size.
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(sourcePath, options);
            // decodeFile returns null for unreadable or non-image files; the upload then receives
            // a null path.
            if (bitmap == null) {
                return null;
            }

            // 动态压缩质量和尺寸
            return compressBitmapToFile(context, bitmap, maxSizeBytes);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bitmap != null) {
                // Recycles the decoded bitmap once compressBitmapToFile has returned or thrown.
                bitmap.recycle();
            }
        }
    }

    /**
     * 压缩Bitmap到指定大小（核心压缩逻辑）
     */
    private String compressBitmapToFile(Context context, Bitmap bitmap, long maxSize) throws IOException {
        // Quality drops by 10 from 100 to 10 over ten passes at full size, then scale shrinks by
        // 0.9 per pass; giving up when scale falls below 0.1 (0.9^22 ≈ 0.098) limits the work to
        // at most 31 encodes.
        final int INITIAL_QUALITY = 100;
        final int MIN_QUALITY = 10;
        final float SCALE_STEP = 0.9f;
        final float MIN_SCALE = 0.1f;

        int quality = INITIAL_QUALITY;
        float scaleFactor = 1.0f;
        File outputFile = null;
        boolean compressed = false;

        while (!compressed) {
            // 调整尺寸
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    (int) (bitmap.getWidth() * scaleFactor),
                    (int) (bitmap.getHeight() * scaleFactor),
                    true
            );

            // 尝试压缩并保存
            outputFile = createTempFile();
            try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            }

            // 检查大小是否达标
            if (outputFile.length() <= maxSize) {
                compressed = true;
            } else {
                // 删除临时文件
                if (outputFile.exists()) {
                    // Failed attempts are removed so that only the accepted file stays in the
                    // cache.
                    outputFile.delete();
                }

                // 降低质量或尺寸
                if (quality > MIN_QUALITY) {
                    quality -= 10;
                } else {
                    scaleFactor *= SCALE_STEP;
                    if (scaleFactor < MIN_SCALE) {
                        // Leaves the loop with compressed still false, so the method returns null.
                        break; // 无法压缩到目标大小
                    }
                }
            }
        }

        return compressed && outputFile != null ? outputFile.getAbsolutePath() : null;
    }

    /**
     * 创建临时文件
     */
    private File createTempFile() {
        File outputDir = new File(getFileDir());
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        // The file itself isn't created here; a random UUID name gives each attempt its own file.
        return new File(getFileDir() + UUID.randomUUID() + ".jpg");
    }

    /**
     * 复制文件
     */
    private static void copyFile(File src, File dest) throws IOException {
        try (FileInputStream fis = new FileInputStream(src);
             FileOutputStream fos = new FileOutputStream(dest)) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop; data is copied in 1 KB
            // chunks.
            while ((length = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
        }
    }

    /**
     * 计算合适的采样率
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Doubles a power-of-two sample size while both halved dimensions still reach the request;
        // an image already within the request keeps 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfWidth / inSampleSize) >= reqWidth
                    && (halfHeight / inSampleSize) >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Gives the uploader the business type, the compressed file path and the ".jpg" type;
     * uploadImage leaves metaInfo null.
     */
    private class UploadTask implements IUploaderTask {
        public String bizType;
        public String filePath;
        public String fileType;
        public Map<String, String> metaInfo;

        @Override
        public String getBizType() {
            return bizType;
        }

        @Override
        public String getFilePath() {
            return this.filePath;
        }

        @Override
        public String getFileType() {
            return this.fileType;
        }

        @Override
        public Map<String, String> getMetaInfo() {
            return this.metaInfo;
        }
    }

    /**
     * Deletes only regular files; errors are printed and ignored because the success result has
     * already been delivered.
     */
    private void deleteCacheImage(String path) {
        try {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * uploadProgress receives the original local path and a percentage; doMutiUploadFinish is
     * called when no path is left waiting, and at that point localPathsMap holds URLs or
     * UPLOAD_ERROR.
     */
    public interface MutilUploadFinishCallback {

        void uploadProgress(String localPath, int progress);

        void doMutiUploadFinish();
    }
}
