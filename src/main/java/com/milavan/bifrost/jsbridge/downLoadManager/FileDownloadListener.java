package com.milavan.bifrost.jsbridge.downLoadManager;

/** Told where a downloaded file was stored, or why the download failed. */
public interface FileDownloadListener {
    /**
     * Called on the download thread.
     */
    void onDownloadSuccess(String localFilePath);

    void onDownloadFailed(String errorMsg);
}
