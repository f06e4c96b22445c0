/*
 * Downloads an APK with an HTTP GET into the given file on whichever thread runs it, and reports
 * progress and the outcome to an optional listener. run calls performDownload, which opens the
 * connection through openConnection, copies the body in 2 KB chunks and calls notifyProgress after
 * each chunk; notifyDone then fires once. The error text reaches run through a DownloadResult
 * holder, because performDownload returns only a boolean.
 */
package com.milavan.wireless.components.apkdownload;

import android.content.Context;
import android.util.Log;

import com.milavan.wireless.utils.io.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloadTask implements Runnable {

    private Context mContext;
    private final File apkFile;
    private ApkDownloadListener listener;
    private DownloadInfo downloadInfo;

    public ApkDownloadTask(Context context, File apkFile, DownloadInfo downloadInfo, ApkDownloadListener listener) {
        this.mContext = context;
        this.apkFile = apkFile;
        this.downloadInfo = downloadInfo;
        this.listener = listener;
    }

    /**
     * Holder that lets performDownload return an error message next to its boolean; errorMsg stays
     * null on success and is also null when the exception has no message.
     */
    private static class DownloadResult {
        String errorMsg;
    }

    @Override
    public void run() {
        DownloadResult result = new DownloadResult();
        boolean downloadResult = performDownload(result);
        notifyDone(downloadResult, result.errorMsg);
    }

    private boolean performDownload(DownloadResult result) {
        InputStream is = null;
        OutputStream os = null;
        try {
            HttpURLConnection httpURLConnection = openConnection();
            int fileSize = httpURLConnection.getContentLength();
            is = httpURLConnection.getInputStream();
            os = new FileOutputStream(apkFile);
            long byteSum = 0;
            byte buf[] = new byte[2048];
            int byteRead;
            // Copies until read returns -1, and reports after every chunk, so the listener may get
            // the same percentage several times.
            while ((byteRead = is.read(buf)) != -1) {
                os.write(buf, 0, byteRead);
                byteSum += byteRead;
                notifyProgress(byteSum, fileSize);
            }
            os.flush();
            httpURLConnection.disconnect();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (result != null) {
                result.errorMsg = e.getMessage();
            }
        } finally {
            // Both streams are closed on success and on failure, and either may still be null if
            // the exception came before it was opened.
            FileUtil.slientClose(is);
            FileUtil.slientClose(os);
        }
        return false;
    }

    private HttpURLConnection openConnection() throws IOException {
        URL url = new URL(downloadInfo.downloadUrl);

        final HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

        urlConnection.setDoOutput(false);
        urlConnection.setDoInput(true);
        urlConnection.setRequestMethod("GET");
        // The connection must be made within one second, but each read may wait up to thirty
        // minutes.
        urlConnection.setConnectTimeout(1 * 1000);
        urlConnection.setReadTimeout(30 * 60 * 1000);
        urlConnection.setInstanceFollowRedirects(true);
        urlConnection.connect();
        return urlConnection;
    }

    private void notifyProgress(long downSize, long fileSize) {
        // The percentage is rounded down, so 1536 of 4096 bytes gives 37.5 and is reported as 37.
        double down_size = downSize * 1.0 / fileSize * 100.0;
        double ceil = Math.floor(down_size);
        int downProgress = (int) ceil;
        Log.d("testtesttesst", "notifyDownSize: " + downProgress);
        if (listener != null) {
            listener.downloadProgress(downProgress);
        }
    }

    private void notifyDone(boolean result, String msg) {
        if (listener != null) {
            listener.downloadDone(result, msg);
        }
    }

    public interface ApkDownloadListener {
        void downloadDone(boolean result, String msg);

        void downloadProgress(int progress);
    }
}
