package unnamed;

import com.taobao.downloader.inner.IBaseLoaderListener;
import com.taobao.downloader.util.DownloadLog;

/**
 * The listener a request gets when it has none: it only logs what happens.
 */
public class DefaultLoaderListener implements IBaseLoaderListener {
    private static final String TAG = "DefaultLoaderListener";

    @Override
    public void onStart() {
        DownloadLog.d(TAG, "onStart", null);
    }

    /**
     * Progress is left unlogged, unlike every other event.
     */
    @Override
    public void onProgress(long finishedSize, long totalSize) {
    }

    @Override
    public void onPaused(boolean isFileChanged) {
        DownloadLog.d(TAG, "onPaused", null, "isFileChanged", isFileChanged);
    }

    @Override
    public void onCompleted(boolean isDownloaded, long fileSize, String filePath) {
        DownloadLog.d(TAG, "onCompleted", null, "isDownloaded", isDownloaded, "fileSize", fileSize, "filePath", filePath);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Errors log at warn level; every other event logs at debug.
        DownloadLog.w(TAG, "onError", null, "errorCode", errorCode, "errorMsg", errorMsg);
    }

    @Override
    public void onCanceled() {
        DownloadLog.d(TAG, "onCanceled", null);
    }
}
