package com.milavan.wireless.components.oss.upload;

import android.content.Context;

import com.milavan.wireless.components.event.OSSUploadResultEvent;
import com.milavan.wireless.utils.oss.OssUploadController;

import de.greenrobot.event.EventBus;

/**
 * OssUploadController whose uploads report on the EventBus: each finished upload posts an
 * OSSUploadResultEvent instead of calling a listener.
 */
public class UploadController extends OssUploadController {

    public UploadController(Context context, String appKey, String endpoint, String accessKeyId, String accessKeySecret, String securityToken, String bucketName) {
        super(context, appKey, endpoint, accessKeyId, accessKeySecret, securityToken, bucketName);
    }

    /**
     * Each call posts exactly one event. The event holds only the success flag and a message, not
     * objectKey.
     */
    public void uploadFile(String objectKey, byte[] uploadData) {
        uploadFile(objectKey, uploadData, new OssUploadListener() {
            @Override
            public void success() {
                // The message is empty on success.
                EventBus.getDefault().post(new OSSUploadResultEvent(true, ""));
            }

            @Override
            public void error(String errorCode, String errorMessage) {
                // Only the message is posted; errorCode is dropped.
                EventBus.getDefault().post(new OSSUploadResultEvent(false, errorMessage));
            }
        });
    }
}
