/*
 * Blocking version of the Python core library download. Extraction and the directory MD5 check run
 * on the callback's thread, and the result flag is written before the superclass callback releases
 * the waiting latch. getResult is true only after a verified extraction.
 */
package com.tmall.android.dai.internal.downloader;

import com.tmall.android.dai.internal.config.Config;
import com.tmall.android.dai.internal.util.Analytics;
import com.tmall.android.dai.internal.util.FileSystem;
import com.tmall.android.dai.internal.util.FileUtil;
import com.tmall.android.dai.internal.util.LogUtil;
import com.tmall.android.dai.internal.util.Util;

import java.io.File;

public class PythonBaseLibSyncDownloadListener extends SyncDownloadListener {
    private String TAG = "PythonBaseLibDownloadListener";
    private Config.PythonLib lib;
    /**
     * Starts false, so a wait that times out before any callback also reads as failure.
     */
    private boolean result = false;

    public PythonBaseLibSyncDownloadListener(Config.PythonLib lib) {
        super("python_lib", lib.packageName, "");
        this.lib = lib;
    }

    @Override
    public void onDownloadFinish(final String url, final String filePath) {
        Analytics.commitSuccess("Download", "python");
        File zipFile = new File(filePath);
        File ai_root_dir = FileSystem.getPythonRootDir();
        try {
            FileUtil.unzipFile(zipFile, ai_root_dir);
            FileUtil.deleteFile(zipFile);
            File core_lib_dir = FileSystem.getPythonCorelibRoot();
            // Only the extracted core library directory is hashed, since the archive is already
            // deleted.
            boolean succ = Util.isMd5SameForDir(lib.md5, core_lib_dir);
            result = false;
            LogUtil.logDAndReport(TAG, "python_core_lib 解压" + (succ ? "成功" : "失败"));
            result = succ;
        } catch (Exception e) {
            // On exception result keeps its earlier value, which is false unless a previous finish
            // succeeded.
            e.printStackTrace();
        }
        // Called last so a waiting thread sees the final result.
        super.onDownloadFinish(url, filePath);
    }

    @Override
    public void onDownloadError(String url, int errorCode, String msg) {
        LogUtil.logWAndReport(TAG, "python_core_lib文件下载失败, errorCode=" + errorCode + ", msg=" + msg + ", url=" + url);
        result = false;
        Analytics.commitFail("Download", "python", String.valueOf(207), "download error,code=" + errorCode + ",msg=" + msg + ",space=" + getInternalAvailableSpace(), true);
        // The flag and report come first, then the latch is released through the superclass.
        super.onDownloadError(url, errorCode, msg);
    }

    public boolean getResult() {
        return result;
    }
}
