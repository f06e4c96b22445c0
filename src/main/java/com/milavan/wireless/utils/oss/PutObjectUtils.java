/*
 * Holds one put request's bucket, key and payload and sends it asynchronously through an OSS
 * client it is given, turning the SDK callbacks into OssUploadListener calls. An instance is built
 * with either a file path or a byte array, and the matching async method must be called, because
 * the other payload field stays null. Both methods log progress, log the ETag and request id on
 * success and then call success(). On failure they turn the client and service exceptions into one
 * error code and message pair.
 */
package com.milavan.wireless.utils.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.milavan.log.MilavanLogger;

/**
 * Each instance carries exactly one request; the controller creates a new one for every upload.
 */
public class PutObjectUtils {

    private OSS oss;
    private String bucketName;
    private String objectKey;
    private String uploadFilePath;
    private byte[] uploadData;

    /**
     * Leaves uploadData null, so only asyncPutObjectFromLocalFile fits this instance.
     */
    public PutObjectUtils(OSS oss, String bucketName, String objectKey, String uploadFilePath) {
        this.oss = oss;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    /**
     * Leaves uploadFilePath null, so only asyncPutObjectFromByteArray fits this instance.
     */
    public PutObjectUtils(OSS oss, String bucketName, String objectKey, byte[] uploadData) {
        this.oss = oss;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadData = uploadData;
    }

    /**
     * Returns as soon as the request is queued; the result arrives later through the SDK callback.
     */
    public void asyncPutObjectFromLocalFile(final OssUploadController.OssUploadListener ossUploadListener) {
        Log.i("Scan", "start asyncPutObjectFromLocalFile");
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, uploadFilePath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            // Progress is only logged and is not passed to the listener.
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                MilavanLogger.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                MilavanLogger.d("PutObject", "UploadSuccess");

                MilavanLogger.d("ETag", result.getETag());
                MilavanLogger.d("RequestId", result.getRequestId());

                if (null != ossUploadListener) {
                    ossUploadListener.success();
                }
            }

            // The listener's error gets "clientExcepion" and the local message for a client-side
            // failure; when a service exception is present, its error code and message replace
            // these because that branch runs second; when both are null it gets (null, null).
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                String errorCode = null;
                String errorMessage = null;
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    errorMessage = clientExcepion.getMessage();
                    errorCode = "clientExcepion";
                }
                // The service error details are logged separately so the request id and host id
                // stay visible even though the listener receives only the code and message.
                if (serviceException != null) {
                    // 服务异常
                    MilavanLogger.e("ErrorCode", serviceException.getErrorCode());
                    MilavanLogger.e("RequestId", serviceException.getRequestId());
                    MilavanLogger.e("HostId", serviceException.getHostId());
                    MilavanLogger.e("RawMessage", serviceException.getRawMessage());

                    errorCode = serviceException.getErrorCode();
                    errorMessage = serviceException.getMessage();
                }
                if (null != ossUploadListener) {
                    ossUploadListener.error(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Sends uploadData as the request body, and like the file variant it returns as soon as the
     * request is queued.
     */
    public void asyncPutObjectFromByteArray(final OssUploadController.OssUploadListener ossUploadListener) {
        Log.i("Scan", "start asyncPutObjectFromByteArray");
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, uploadData);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                MilavanLogger.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                MilavanLogger.d("PutObject", "UploadSuccess");

                MilavanLogger.d("ETag", result.getETag());
                MilavanLogger.d("RequestId", result.getRequestId());

                if (null != ossUploadListener) {
                    ossUploadListener.success();
                }
            }

            // Maps failures to a code and message exactly as the file variant does, with a service
            // exception taking precedence over a client one.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                String errorCode = null;
                String errorMessage = null;
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    errorMessage = clientExcepion.getMessage();
                    errorCode = "clientExcepion";
                }
                if (serviceException != null) {
                    // 服务异常
                    MilavanLogger.e("ErrorCode", serviceException.getErrorCode());
                    MilavanLogger.e("RequestId", serviceException.getRequestId());
                    MilavanLogger.e("HostId", serviceException.getHostId());
                    MilavanLogger.e("RawMessage", serviceException.getRawMessage());

                    errorCode = serviceException.getErrorCode();
                    errorMessage = serviceException.getMessage();
                }
                if (null != ossUploadListener) {
                    ossUploadListener.error(errorCode, errorMessage);
                }
            }
        });
    }
}
