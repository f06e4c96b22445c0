package com.milavan.wireless.downloader.listener;

/** Told how a download ended: the file's local path (and whether it was already on the device), or why it failed. */
public interface CNDownloaderListener {
    void onSuccess(String url, String localPath, boolean isCache);

    void onFail(String errorMsg);
}
