package com.milavan.wireless.downloader.listener;

/**
 * Hears how a CNDownloadManager job ended.
 */
public interface CNDownloaderListener {
    /** The file of downloadUrl is at localPath; the third value tells whether it was fetched anew. */
    void onSuccess(String downloadUrl, String localPath, boolean isCache);

    /**
     * A failure brings only text back, with no code or exception to branch on.
     */
    void onFail(String errorDetail);
}
