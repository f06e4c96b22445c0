package com.milavan.wireless.widget.multiphotopick;

/**
 * Per-file upload callbacks. For any one file path, expect onProgress, then one success or
 * failure.
 */
public interface UploadPhotoListener {
    /**
     * upload the progress
     * @param filePath
     * @param progress
     */
    void onProgress(String filePath, int progress);

    /**
     * upload success
     * @param filePath
     * @param fileId
     */
    void onUploadSuccess(String filePath, String fileId);

    /**
     * upload failed
     * @param filePath
     * @param code
     * @param info
     * @param handler
     */
    void onUploadFailed(String filePath, String code, String info, String handler);

}
