// Stand-in for the downloader SDK (com.taobao.downloader): the listener a request reports to.
package com.taobao.downloader.inner;

public interface IBaseLoaderListener {
    void onStart();

    void onProgress(long finishedSize, long totalSize);

    void onPaused(boolean isFileChanged);

    void onCompleted(boolean isDownloaded, long fileSize, String filePath);

    void onError(int errorCode, String errorMsg);

    void onCanceled();
}
