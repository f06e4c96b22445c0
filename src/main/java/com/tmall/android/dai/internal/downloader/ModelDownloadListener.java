/*
 * Handles the result of a model download without blocking the caller. On finish, a background task
 * unpacks a zip archive next to the download and finds the model file by name, or uses a non-zip
 * download as it is. It then compares the file against the model's expected MD5 and, on a match,
 * stores the path on the shared DAIModel. Failures are reported through Analytics as code 207 (no
 * file, exception or download error) or 126 (hash mismatch). In both callbacks the superclass runs
 * first, so its monitoring sees the event before this class does any work.
 */
package com.tmall.android.dai.internal.downloader;

import com.tmall.android.dai.internal.SdkContext;
import com.tmall.android.dai.internal.compute.ModelReloadManager;
import com.tmall.android.dai.internal.util.Analytics;
import com.tmall.android.dai.internal.util.FileSystem;
import com.tmall.android.dai.internal.util.FileUtil;
import com.tmall.android.dai.internal.util.LogUtil;
import com.tmall.android.dai.internal.util.Md5;
import com.tmall.android.dai.internal.util.StringUtil;
import com.tmall.android.dai.internal.util.TaskExecutor;
import com.tmall.android.dai.internal.util.Util;
import com.tmall.android.dai.model.DAIModel;

import java.io.File;

/**
 * 下载模型监听器
 *
 */
public class ModelDownloadListener extends DownloadMonitorListener {
    private String TAG = "ModelDownloadListener";

    /**
     * Shared with the background task; its file path is the only state this class changes.
     */
    private DAIModel model;

    public ModelDownloadListener(DAIModel model) {
        super("model", model.getName(), model.getExtendArg1());
        this.model = model;
    }

    @Override
    public void onDownloadFinish(final String url, final String filePath) {
        super.onDownloadFinish(url, filePath);
        // Unzipping and hashing run on a background thread, so this method returns before the
        // model path is set and callers cannot read it on return.
        TaskExecutor.executeBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    File file;
                    // The archive is extracted into its own parent directory and then deleted, so
                    // only the extracted files stay on disk.
                    if (filePath.endsWith(".zip")) {
                        File zipFile = new File(filePath);
                        FileUtil.unzipFile(zipFile, zipFile.getParentFile());
                        FileUtil.deleteFile(zipFile);
                        // For archives the model file comes from FileSystem by model name, not
                        // from filePath.
                        file = FileSystem.getPythonModelFilePath(model.getName());
                        //reload模块添加到reload队列
                        if (SdkContext.getInstance().getModelReloadEnabled() > 0) {
                            LogUtil.logD(TAG, "reload module:" + model.getName());
                            ModelReloadManager.getInstance().addReloadModelName(model.getName());
                        }
                    } else {
                        file = new File(filePath);
                    }

                    // Only the zip branch can leave file null; the report then carries the
                    // downloaded file's length and the free internal space.
                    if (file == null) {
                        File f = new File(filePath);
                        LogUtil.logW(TAG, "get file failure. filePath=" + filePath + ", fileLength=" + f.length());

                        String errorMessage = "space=" + getInternalAvailableSpace() + ",file=" + filePath + ",fileLen=" + f.length();
                        Analytics.commitFail("Download", "model", String.valueOf(207), errorMessage, true);
                    } else {
                        //校验模型md5
                        if (!Util.isMd5SameForDir(model.getFileMd5(), file) && !Util.isMd5Same(model.getFileMd5(), file)) {
                            Analytics.commitFail("Download", "model", String.valueOf(126), "expect=" + model.getFileMd5() + ",actual=" + Md5.md5Hex(file), true);
                        } else {
                            // On any failure the model's path is left as it was.
                            model.setFilePath(file.getAbsolutePath());
                            Analytics.commitSuccess("Download", "model");
                        }
                    }
                } catch (Exception e) {
                    LogUtil.logE(TAG, e.getMessage(), e);
                    try {
                        // The configured model directory's absolute path is removed from the
                        // exception message before reporting, and any error while reporting is
                        // swallowed so the task ends quietly.
                        Analytics.commitFail("Download", "model", String.valueOf(207), StringUtil.replace(e.getMessage(), SdkContext.getInstance().getConfiguration().getModelFilePath().getAbsolutePath(), "") + ",space=" + getInternalAvailableSpace(), true);
                    } catch (Exception ex) {
                        //ignore
                    }
                }
            }
        });

    }

    @Override
    public void onDownloadError(String url, int errorCode, String msg) {
        super.onDownloadError(url, errorCode, msg);

        LogUtil.logWAndReport(TAG, "模型下载失败, errorCode=" + errorCode + ", msg=" + msg + ", url=" + url);
        // A download error only logs and reports; the model is not touched.
        Analytics.commitFail("Download", "model", String.valueOf(207), "download error, errorCode=" + errorCode + ", msg=" + msg + ", availableSpace=" + getInternalAvailableSpace(), true);
    }

}
