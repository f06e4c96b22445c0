/*
 * Handles the Python core library archive without blocking the caller. Success is reported at
 * once, then a background task extracts the archive into the Python root directory, deletes it,
 * and hashes the core library directory against the library's expected MD5. A match sets up the
 * Python loader through PythonLoader. A mismatch, or a download error, sets the SDK context's
 * Python loader flag to false.
 */
package com.tmall.android.dai.internal.downloader;

import com.tmall.android.dai.internal.SdkContext;
import com.tmall.android.dai.internal.config.Config;
import com.tmall.android.dai.internal.util.Analytics;
import com.tmall.android.dai.internal.util.FileSystem;
import com.tmall.android.dai.internal.util.FileUtil;
import com.tmall.android.dai.internal.util.LogUtil;
import com.tmall.android.dai.internal.util.TaskExecutor;
import com.tmall.android.dai.internal.util.Util;
import com.tmall.android.dai.internal.utlink.PythonLoader;

import java.io.File;

public class PythonBaseLibDownloadListener extends DownloadMonitorListener {

    private String TAG = "PythonBaseLibDownloadListener";

    private Config.PythonLib lib;

    public PythonBaseLibDownloadListener(Config.PythonLib lib) {
        super("python_lib", lib.packageName, "");
        this.lib = lib;
    }

    @Override
    public void onDownloadFinish(final String url, final String filePath) {
        super.onDownloadFinish(url, filePath);
        // Success is counted when the download completes, before extraction or the hash check, so
        // an archive that later fails verification still counts as downloaded.
        Analytics.commitSuccess("Download", "python");
        TaskExecutor.executeBackground(new Runnable() {
            @Override
            public void run() {
                File zipFile = new File(filePath);
                File ai_root_dir = FileSystem.getPythonRootDir();
                try {
                    FileUtil.unzipFile(zipFile, ai_root_dir);
                    FileUtil.deleteFile(zipFile);
                    // The hash is taken over the extracted core library directory, because the
                    // archive has already been deleted.
                    File core_lib_dir = FileSystem.getPythonCorelibRoot();
                    boolean succ = Util.isMd5SameForDir(lib.md5, core_lib_dir);
                    LogUtil.logDAndReport(TAG, "python_core_lib 解压" + (succ ? "成功" : "失败"));
                    if (succ) {
                        PythonLoader.setupPythonLoaded();
                    } else {
                        SdkContext.getInstance().setPythonLoader(false);
                    }
                } catch (Exception e) {
                    // An exception during unzip or hashing is only printed, and the loader flag is
                    // left unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDownloadError(String url, int errorCode, String msg) {
        super.onDownloadError(url, errorCode, msg);
        LogUtil.logWAndReport(TAG, "python_core_lib文件下载失败, errorCode=" + errorCode + ", msg=" + msg + ", url=" + url);
        // Marks Python as unavailable before reporting code 207 with the free space.
        SdkContext.getInstance().setPythonLoader(false);
        Analytics.commitFail("Download", "python", String.valueOf(207), "download error,code=" + errorCode + ",msg=" + msg + ",space=" + getInternalAvailableSpace(), true);
    }
}
