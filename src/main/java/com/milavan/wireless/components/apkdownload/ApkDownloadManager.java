/*
 * Manages one APK for a DownloadInfo. It resolves the target file inside a download directory,
 * reports whether that file is already present (optionally matching an expected MD5), downloads it
 * inside a task posted to TaskExecutor with progress callbacks, and opens it with an ACTION_VIEW
 * intent. download and launch both use apkFile, which only init or isDownloaded assigns, so one of
 * those must succeed first.
 */
package com.milavan.wireless.components.apkdownload;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.io.FileUtil;

import java.io.File;

import unnamed.CrashReporter;

public class ApkDownloadManager {
    private final Context mContext;
    private final DownloadInfo downloadInfo;
    /**
     * Default name, used only when downloadInfo.apkName is empty; once replaced by apkName it
     * stays replaced for later calls.
     */
    private String apkFileName = "download_apk_temp.apk";
    private File apkFile;

    public ApkDownloadManager(Context context, DownloadInfo downloadInfo) {
        this.mContext = context;
        this.downloadInfo = downloadInfo;
    }

    /**
     * When no download directory can be resolved, this returns without calling the callback, so
     * afterInit signals that apkFile was set.
     */
    public void init(ApkDownloadInitCallback callback) {
        if (!TextUtils.isEmpty(downloadInfo.apkName)) {
            apkFileName = downloadInfo.apkName;
        }
        File downloadDir = ApkFileHelper.getDownloadDir(mContext, downloadInfo);
        if (downloadDir == null) {
            return;
        }
        apkFile = new File(downloadDir, apkFileName);
        if (callback != null) {
            callback.afterInit();
        }
    }

    /**
     * Also assigns apkFile, just as init does. Without checkMd5, existence alone counts; with
     * checkMd5, an empty expected md5 yields false even when the file exists.
     */
    public boolean isDownloaded() {
        if (!TextUtils.isEmpty(downloadInfo.apkName)) {
            apkFileName = downloadInfo.apkName;
        }
        File downloadDir = ApkFileHelper.getDownloadDir(mContext, downloadInfo);
        if (downloadDir == null) {
            return false;
        }
        apkFile = new File(downloadDir, apkFileName);
        if (!downloadInfo.checkMd5) {
            return apkFile.exists();
        }
        if (TextUtils.isEmpty(downloadInfo.md5)) {
            return false;
        }
        // exists() is checked first, so the file is hashed only when it is present.
        return apkFile.exists() && downloadInfo.md5.equals(FileUtil.getApkMD5(apkFile));
    }

    /**
     * ApkDownloadTask.run is called directly inside the posted task, so the download runs within
     * that task and the listener callbacks are invoked from there. A null listener makes every
     * outcome silent.
     */
    public void download(ApkDownloadListener downloadListener) {
        TaskExecutor.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                // If the FileProvider check fails, the download is never started and a fixed error
                // message goes to downloadError.
                if (!ApkFileHelper.checkFileProvider(mContext, apkFile)) {
                    if (downloadListener == null) {
                        return;
                    }
                    downloadListener.downloadError("验证FileProvider失败");
                    return;
                }
                new ApkDownloadTask(mContext, apkFile, downloadInfo, new ApkDownloadTask.ApkDownloadListener() {
                    @Override
                    public void downloadDone(boolean result, String msg) {
                        if (downloadListener == null) {
                            return;
                        }
                        if (result) {
                            downloadListener.downloadDown();
                        } else {
                            downloadListener.downloadError(msg);
                        }
                    }

                    @Override
                    public void downloadProgress(int progress) {
                        if (downloadListener == null) {
                            return;
                        }
                        downloadListener.downloadProgress(progress);
                    }
                }).run();
            }
        });
    }

    /**
     * A null or empty package name returns false without querying AppUtils.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return AppUtils.isPackageAvailable(context, packageName);
    }

    /**
     * Any exception, including one from startActivity, goes to CrashReporter and is passed to the
     * listener as false with its message. Success is reported as soon as startActivity returns,
     * which means the view was requested, not that anything was installed.
     */
    public void launch(ApkLaunchListener listener) {
        try {
            ApkFileHelper.prepareFile(apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving app open the content URI. NEW_TASK is needed
            // because mContext may not be an Activity.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            ApkFileHelper.attachUri(mContext, apkFile, intent);
            mContext.startActivity(intent);

            if (listener != null) {
                listener.afterLaunch(true, null);
            }
        } catch (Exception e) {
            CrashReporter.report(mContext, "CN_EXCEPTION_ERROR", e);
            if (listener != null) {
                listener.afterLaunch(false, e.getMessage());
            }
        }
    }

    public interface ApkLaunchListener {
        void afterLaunch(boolean result, String msg);
    }

    public interface ApkDownloadInitCallback {
        void afterInit();
    }

    public interface ApkDownloadListener {
        void downloadDown();

        void downloadError(String errorMsg);

        void downloadProgress(int progress);
    }
}
