/*
 * Turns a local image path or content URI into a recognized mail number in three stages:
 * compressing it into a cache file in doInBackground, uploading that file with ImageUploader once
 * onPostExecute receives it, and sending the returned URL to the server OCR call. Stages record
 * durations in the inherited traceInfo map, and failures are committed to CnintlSLSManager under
 * one module and event name, each with its own error code. Failure and cancellation are reported
 * by calling notifyResult with null, while success builds a ScanResult with courier info and an
 * optional remark image. Cache files are deleted once their upload finishes, whatever the outcome.
 */
package com.milavan.wireless.ocr.manager.task;

import android.text.TextUtils;
import android.util.Base64;

import com.milavan.log.AppLogger;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;
import com.milavan.wireless.ocr.manager.api.MtopOcrMailNoResponse;
import com.milavan.wireless.ocr.manager.api.OcrMailNoResult;
import com.milavan.wireless.ocr.manager.api.OcrUtil;
import com.milavan.wireless.ocr.manager.utils.ImageCompressor;
import com.milavan.wireless.ocr.manager.utils.ImageUploader;
import com.milavan.wireless.utils.sls.CnintlSLSManager;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 服务端OCR异步处理
 * 1.压缩图片
 * 2.上传图片
 * 3.服务端ocr识别
 */
class ServerOcrDataTask extends BaseOcrTask<Object, File, ScanResult> {
    private static final String TAG = "ServerOCRDataTask";
    /**
     * Error codes for the failure records, one per stage: OCR request, upload and compression.
     */
    private static final String ocrErrorCode = "OCR_ERROR";
    private static final String UPLOAD_ERROR = "UPLOAD_ERROR";
    private static final String compressErrorCode = "COMPRESS_ERROR";
    /**
     * Path or content URI of the source image; it is handed to ImageCompressor and copied into the
     * returned ScanResult.
     */
    private final String inputSource;

    @Override
    protected File doInBackground(Object[] params) {
        // Returns the compressed cache file, or null when compression fails; that null makes
        // uploadImage report a null result.
        return this.compressImage(params);
    }

    @Override
    protected void onPostExecute(File file) {
        // A null file or a cancelled task is handled inside uploadImage, so no check is needed
        // here.
        uploadImage(file);
    }

    ServerOcrDataTask(String inputSource, ScanResultListener scanResultListener) {
        super(
                "OCR_SERVER"
        );
        this.setScanResultListener(scanResultListener);
        this.inputSource = inputSource;
    }

    protected File compressImage(Object... params) {

        File outputFile = null;
        // Any Throwable, such as a decode or IO failure, ends in the same cleanup and null return
        // as a false result from compress().
        try {
            outputFile = createCacheFile();
            long compressStartTime = System.currentTimeMillis();
            // compress() writes the downsampled JPEG into outputFile, and the duration is recorded
            // only when it succeeds.
            if (null != outputFile && new ImageCompressor(this.inputSource, outputFile.getAbsolutePath()).compress()) {
                AppLogger.i(TAG, "compress success:" + outputFile.getAbsolutePath());
                AppLogger.i(TAG, "compress cost:" + (System.currentTimeMillis() - compressStartTime) + "ms");
                traceInfo.put("compressDuration", String.valueOf(System.currentTimeMillis() - compressStartTime));
                return outputFile;
            }
            AppLogger.w(TAG, "compress failed");
            CnintlSLSManager.getInstance().commitFailWithModule("CN_PackageImport", "imageScanError", compressErrorCode, "compress failed", null);
        } catch (Throwable e) {
            e.printStackTrace();
            AppLogger.w(TAG, "compress error!" + e.getMessage());
            CnintlSLSManager.getInstance().commitFailWithModule("CN_PackageImport", "imageScanError", compressErrorCode, e.getMessage(), null);
        }
        // Reached on every failure path, so a partly written cache file is removed before
        // returning null.
        deleteCacheFile(outputFile);
        return null;
    }

    /**
     * A false return from delete is ignored and exceptions are only logged, so cleanup never
     * interrupts the result flow.
     */
    private void deleteCacheFile(File file) {
        try {
            if (null != file && file.exists()) {
                file.delete();
                AppLogger.i(TAG, "clear compress cache");
            }
        } catch (Throwable e) {
            AppLogger.w(TAG, "clear cache file error:" + e.getMessage());
        }
    }

    /**
     * Prefers the external cache dir and falls back to the internal one, returning null when
     * neither exists or can be created. The name is the current time in milliseconds plus a fixed
     * suffix, e.g. <millis>_ocr_compress_cache.nomedia.
     */
    private File createCacheFile() {
        File outputFile = ServiceLocator.INSTANCE.getEnv().getApplication().getExternalCacheDir();
        if (null == outputFile) {
            outputFile = ServiceLocator.INSTANCE.getEnv().getApplication().getCacheDir();
        }

        if (null == outputFile) {
            return null;
        } else if (!outputFile.exists() && !outputFile.mkdirs()) {
            return null;
        }
        outputFile = new File(outputFile, System.currentTimeMillis() + "_ocr_compress_cache.nomedia");
        // A leftover file with the same name is deleted first; if that fails, null is returned so
        // old data is never reused.
        if (outputFile.exists() && !outputFile.delete()) {
            return null;
        }
        return outputFile;
    }

    protected void uploadImage(final File file) {
        // Cancellation or a failed compression ends the flow here with a null result.
        if (this.isCancelled() || file == null) {
            // 取消或者失败
            notifyResult((com.milavan.wireless.ocr.manager.task.ScanResult) null);
            return;
        }
        // Measured until the uploader's callback, so a timeout failure counts the full wait.
        final long ossUploadStart = System.currentTimeMillis();
        ImageUploader uploader = new ImageUploader(file.getAbsolutePath());
        uploader.upload(new ImageUploader.UploadListener() {
            @Override
            public void onSuccess(String result, String filePath) {
                AppLogger.i(TAG, "upload image result: " + result);
                final long duration = System.currentTimeMillis() - ossUploadStart;
                AppLogger.i(TAG, "upload cost: " + (duration) + "ms");
                traceInfo.put("uploadResult", result);
                traceInfo.put("uploadDuration", String.valueOf(duration));
                // The uploaded URL is the input for server OCR; an empty URL is treated as an
                // upload failure.
                if (!TextUtils.isEmpty(result)) {
                    requestOcr(result);
                } else {
                    CnintlSLSManager.getInstance().commitFailWithModule("CN_PackageImport", "imageScanError", UPLOAD_ERROR, "url empty", null);
                    notifyResult((com.milavan.wireless.ocr.manager.task.ScanResult) null);
                }
                // The compressed file is no longer needed once the upload has answered, so it is
                // deleted even while the OCR request is still running.
                deleteCacheFile(file);
            }

            @Override
            public void onFailed(String filePath, String msg) {
                final long duration = System.currentTimeMillis() - ossUploadStart;
                traceInfo.put("uploadDuration", String.valueOf(duration));
                AppLogger.w(TAG, "upload image failed: " + msg);
                CnintlSLSManager.getInstance().commitFailWithModule("CN_PackageImport", "imageScanError", UPLOAD_ERROR, msg, null);
                notifyResult((com.milavan.wireless.ocr.manager.task.ScanResult) null);
                deleteCacheFile(file);
            }
        });
    }

    /**
     * Sends the uploaded image URL to the OCR service and turns the first returned entry into a
     * ScanResult. Cancellation is checked again because the upload may have taken a while.
     */
    private void requestOcr(final String url) {
        if (this.isCancelled()) {
            notifyResult((com.milavan.wireless.ocr.manager.task.ScanResult) null);
            return;
        }
        final long startTime = System.currentTimeMillis();
        OcrUtil.recognizeMailNo(url, new IRemoteListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                traceInfo.put("ocrDuration", String.valueOf(System.currentTimeMillis() - startTime));
                AppLogger.w(TAG, "requestImageOcrServer error: " + mtopResponse.getRetMsg());
                notifyResult((com.milavan.wireless.ocr.manager.task.ScanResult) null);
                // The image URL is attached to the failure record as a property.
                Map<String, String> props = new HashMap<>();
                props.put("url", url);
                CnintlSLSManager.getInstance().commitFailWithModule("CN_PackageImport", "imageScanError", ocrErrorCode, mtopResponse.getRetMsg(), props);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                final long duration = System.currentTimeMillis() - startTime;
                AppLogger.i(TAG, "ocr cost: " + (duration) + "ms");
                traceInfo.put("ocrDuration", String.valueOf(System.currentTimeMillis() - startTime));
                // Any other response type, or a missing or empty result list, falls through to the
                // empty-result failure below.
                if (baseOutDo instanceof MtopOcrMailNoResponse) {
                    MtopOcrMailNoResponse response = (MtopOcrMailNoResponse) baseOutDo;
                    final MtopOcrMailNoResponse.MtopOcrResponseData responseData = response.getData();
                    if (null != responseData && null != responseData.result && responseData.result.size() > 0) {
                        // Only the first recognized entry is used; any further entries are
                        // ignored.
                        final OcrMailNoResult result = responseData.result.get(0);
                        final ScanResult returnResult = new ScanResult(result.mailNo);

                        AppLogger.i(TAG, "requestImageOcrServer: " + result.mailNo);
                        returnResult.inputSource = ServerOcrDataTask.this.inputSource;
                        // 快递公司信息
                        CpInfo cpInfo = new CpInfo();
                        // Courier code, name and logo URL from the entry fill a CpInfo attached to
                        // the result.
                        cpInfo.tpCode = result.cpCode;
                        cpInfo.tpName = result.cpName;
                        cpInfo.cpLogUrl = result.cpLogoUrl;
                        returnResult.cpInfo = cpInfo;

                        // 添加物品备注
                        ScanResult.OcrResult ocrResult1 = new ScanResult.OcrResult();
                        // imageTitle becomes the remark text, and remarkImageUrl is filled in
                        // below when an image is available.
                        ocrResult1.remarkText = result.imageTitle;
                        returnResult.ocrResult = ocrResult1;

                        // Remark image priority: a ready goodImageUrl is used directly; otherwise
                        // a base64 image is saved and uploaded before reporting; with neither, the
                        // result is reported without an image.
                        if (!TextUtils.isEmpty(result.goodImageUrl)) {
                            returnResult.ocrResult.remarkImageUrl = result.goodImageUrl;
                            notifyResult(returnResult);
                        } else if (!TextUtils.isEmpty(result.image)) {
                            // 保存备注图片
                            saveAndUploadRemoteImage(returnResult, result.image, new Runnable() {
                                @Override
                                public void run() {
                                    notifyResult(returnResult);
                                }
                            });
                        } else {
                            notifyResult(returnResult);
                        }
                        // Skips the empty-result failure below, which is only for responses
                        // without a usable entry.
                        return;
                    }
                }

                Map<String, String> props = new HashMap<>();
                props.put("url", url);
                CnintlSLSManager.getInstance().commitFailWithModule("CN_PackageImport", "imageScanError", ocrErrorCode, "empty result", props);
                notifyResult((com.milavan.wireless.ocr.manager.task.ScanResult) null);
                AppLogger.i(TAG, "requestImageOcrServer: empty result");
            }
        });
    }

    /**
     * Decodes the base64 remark image into a new cache file, uploads it and sets remarkImageUrl
     * from a non-empty returned URL. The runnable is invoked once on each path, including when the
     * cache file cannot be created or written, and the cache file is deleted before it runs.
     */
    private void saveAndUploadRemoteImage(final ScanResult scanResult, final String imageBase64, final Runnable runnable) {
        final File cacheFile = createCacheFile();
        if (null == cacheFile || !saveBase64ToFile(imageBase64, cacheFile)) {
            deleteCacheFile(cacheFile);
            runnable.run();
            return;
        }
        final ImageUploader imageUploader = new ImageUploader(cacheFile.getAbsolutePath());
        imageUploader.upload(new ImageUploader.UploadListener() {
            @Override
            public void onSuccess(String result, String filePath) {
                if (!TextUtils.isEmpty(result)) {
                    scanResult.ocrResult.remarkImageUrl = result;
                }
                deleteCacheFile(cacheFile);
                runnable.run();
            }

            @Override
            public void onFailed(String filePath, String msg) {
                deleteCacheFile(cacheFile);
                runnable.run();
            }
        });
    }

    /**
     * Returns true only when the string decodes to at least one byte and every byte is written;
     * invalid base64 is caught, logged and reported as false.
     */
    private boolean saveBase64ToFile(String imageBase64, File cacheFile) {

        if (TextUtils.isEmpty(imageBase64) || null == cacheFile) {
            return false;
        }
        byte[] bytes = null;
        try {
            bytes = Base64.decode(imageBase64, Base64.DEFAULT);
        } catch (Throwable e) {
            AppLogger.w(TAG, "Base64.decode error:" + e.getMessage());
        }

        if (null == bytes || bytes.length == 0) {
            return false;
        }
        // try-with-resources closes the stream both after a successful write and after an
        // IOException.
        try (FileOutputStream fileOutputStream = new FileOutputStream(cacheFile)) {
            fileOutputStream.write(bytes);
            return true;
        } catch (IOException e) {
            AppLogger.w(TAG, "saveBase64File error:" + e.getMessage());
        }
        return false;
    }
}
