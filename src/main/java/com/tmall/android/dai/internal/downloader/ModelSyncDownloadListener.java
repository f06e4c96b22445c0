/*
 * Does the same unpack, locate and MD5 check as the background model listener, but on the thread
 * that delivers the finish callback. It calls the superclass callback, which releases
 * SyncDownloadListener's latch, only after the model path has been decided. A thread blocked in
 * waitToFinish can then read getResult.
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
import com.tmall.android.dai.internal.util.Util;
import com.tmall.android.dai.model.DAIModel;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/**
 * 模型下载监听器
 *
 */
public class ModelSyncDownloadListener extends SyncDownloadListener {
    private static final String tag = "ModelSyncDownloadListener";

    private final DAIModel model;

    CountDownLatch lock = new CountDownLatch(1);
    volatile boolean isFinish = false;


    public ModelSyncDownloadListener(DAIModel model) {
        super("model", model.getName(), model.getExtendArg1());
        this.model = model;
    }


    @Override
    public void onDownloadFinish(final String url, final String filePath) {
        // All work happens before the final superclass call that releases the latch; moving that
        // call earlier would wake waiters before the path is set.
        File file;
        try {
            if (filePath.endsWith(".zip")) {
                File zipFile = new File(filePath);
                FileUtil.unzipFile(zipFile, zipFile.getParentFile());
                FileUtil.deleteFile(zipFile);
                // After extraction the model file is looked up by model name rather than taken
                // from the archive path.
                file = FileSystem.getPythonModelFilePath(model.getName());
                if (SdkContext.getInstance().getModelReloadEnabled() > 0) {
                    LogUtil.logD(tag, "reload module:" + model.getName());
                    // Any Throwable from the reload manager is printed and ignored, so the MD5
                    // check still runs.
                    try {
                        ModelReloadManager.getInstance().addReloadModelName(model.getName());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } else {
                file = new File(filePath);
            }

            // Only the zip branch can reach here; code 207 is reported and no path is set.
            if (file == null) {
                File f = new File(filePath);
                LogUtil.logW(tag, "get file failure. filePath=" + filePath + ", fileLength=" + f.length());

                String errorMessage = "space=" + getInternalAvailableSpace() + ",file=" + filePath + ",fileLen=" + f.length();
                Analytics.commitFail("Download", "model", String.valueOf(207), errorMessage, true);
            } else {
                //校验模型md5
                if (!Util.isMd5SameForDir(model.getFileMd5(), file) && !Util.isMd5Same(model.getFileMd5(), file)) {
                    Analytics.commitFail("Download", "model", String.valueOf(126), "expect=" + model.getFileMd5() + ",actual=" + Md5.md5Hex(file), true);
                } else {
                    model.setFilePath(file.getAbsolutePath());
                    Analytics.commitSuccess("Download", "model");
                }
            }
        } catch (Exception e) {
            LogUtil.logE(tag, e.getMessage(), e);
            try {
                // The model directory path is removed from the message, and reporting errors are
                // ignored so the latch is still released below.
                Analytics.commitFail("Download", "model", String.valueOf(207), StringUtil.replace(e.getMessage(), SdkContext.getInstance().getConfiguration().getModelFilePath().getAbsolutePath(), "") + ",space=" + getInternalAvailableSpace(), true);
            } catch (Exception ex) {
                //ignore
            }
        }
        //锁释放
        super.onDownloadFinish(url, filePath);
    }

    @Override
    public void onDownloadError(String url, int errorCode, String msg) {
        // Errors only pass through to the superclass, which releases the latch; getResult then
        // depends on whatever path the model already had.
        super.onDownloadError(url, errorCode, msg);
    }


    /**
     * True when the model holds any file path, which may be one set before this download.
     */
    public boolean getResult() {
        return model.getFilePath() != null;
    }

}
