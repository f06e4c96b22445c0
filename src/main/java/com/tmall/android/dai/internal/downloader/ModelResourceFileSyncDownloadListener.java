/*
 * Finishes a synchronous download of one model resource and records whether it succeeded. When
 * unzip is set, it extracts the archive into the resource directory with FileUtil and deletes the
 * archive. It then checks each extracted file named in the resource's entry MD5 map and stamps an
 * access time on each one that matches. Any failure clears result and reports an Analytics failure
 * code. Every finish or error path also hands off to the superclass, and the outcome is read
 * through getResult.
 */
package com.tmall.android.dai.internal.downloader;

import com.tmall.android.dai.internal.resource.ModelResourceManager;
import com.tmall.android.dai.internal.util.Analytics;
import com.tmall.android.dai.internal.util.FileUtil;
import com.tmall.android.dai.internal.util.LogUtil;
import com.tmall.android.dai.internal.util.Md5;
import com.tmall.android.dai.internal.util.Util;
import com.tmall.android.dai.model.DAIModel;
import com.tmall.android.dai.model.DAIModelResource;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 模型资源文件同步下载监听器
 *
 */
public class ModelResourceFileSyncDownloadListener extends SyncDownloadListener {

    private static final String TAG = "ModelResourceFileSyncDownloadListener";

    private final DAIModelResource resource;

    private final DAIModel model;

    /**
     * Starts true and is cleared by any failure; a finish without unzip sets it back to true.
     */
    private boolean result = true;

    private boolean unzip = false;

    public ModelResourceFileSyncDownloadListener(DAIModel model, DAIModelResource resource, boolean unzip) {
        // The superclass gets the fixed category "resource" plus the model's name and extend
        // argument.
        super("resource", model.getName(), model.getExtendArg1());
        this.model = model;
        this.resource = resource;
        this.unzip = unzip;
    }

    @Override
    public void onDownloadFinish(final String url, final String filePath) {
        if (unzip) {
            try {
                File file = new File(filePath);
                //解压到ai_res目录
                List<File> files = FileUtil.unzipCopyToResDir(model, file, resource);
                //删除原始文件
                FileUtil.deleteFile(file);
                // A null or empty list means extraction produced nothing usable, which is reported
                // with code 129.
                if (files == null || files.isEmpty()) {
                    Analytics.commitFail("Download", "modelResource", String.valueOf(129), "space=" + getInternalAvailableSpace() + ",zipLen=" + file.length() + ",zipMD5" + Md5.md5Hex(file));
                    result = false;
                } else {
                    //校验文件md5
                    if (resource.getEntryMd5s() != null) {
                        // Only names listed in the map are verified, and extracted files outside
                        // it pass unchecked. If the map is null, any non-empty extraction counts
                        // as success. The loop stops at the first failure, so later entries never
                        // get an access time.
                        for (Map.Entry<String, String> entry : resource.getEntryMd5s().entrySet()) {
                            String fileName = entry.getKey();
                            String fileMd5 = entry.getValue();
                            File resourceFile = getFile(files, fileName);
                            // A missing file reports code 129, while an MD5 mismatch reports 133
                            // and deletes the bad file.
                            if (resourceFile == null || !resourceFile.exists()) {
                                LogUtil.logE(TAG, "File " + fileName + " does not exist");
                                Analytics.commitFail("Download", "modelResource", String.valueOf(129), "文件'" + fileName + "'不存在,space=" + getInternalAvailableSpace() + ",zipMD5" + Md5.md5Hex(file));
                                result = false;
                                break;
                            } else if (!Util.isMd5Same(fileMd5, resourceFile)) {
                                LogUtil.logE(TAG, "File " + fileName + " md5 is incorrect");
                                Analytics.commitFail("Download", "modelResource", String.valueOf(133), "文件'" + fileName + "'不合法,space=" + getInternalAvailableSpace() + ",md5=" + fileMd5 + ",fileMd5=" + Md5.md5Hex(resourceFile));
                                FileUtil.deleteFile(resourceFile);
                                result = false;
                                break;
                            } else {
                                //设置资源访问时间
                                ModelResourceManager.setFileAccess(resourceFile.getAbsolutePath(), System.currentTimeMillis());
                            }
                        }
                    }
                }
                Analytics.commitSuccess("Download", "modelResource");
            } catch (Exception e) {
                // Any exception from extracting, deleting or hashing ends the check and is
                // reported with code 207.
                LogUtil.logE(TAG, e.getMessage(), e);
                Analytics.commitFail("Download", "modelResource", String.valueOf(207), "space=" + getInternalAvailableSpace() + "," + e.getMessage());
                result = false;
            }
        } else {
            result = true;
        }
        //释放锁
        super.onDownloadFinish(url, filePath);
    }

    /**
     * 根据文件名获取文件
     */
    private File getFile(List<File> files, String fileName) {
        // Names are compared ignoring case and directory, and the first match wins. For example,
        // entry "Model.bin" matches "model.bin" in any subfolder.
        for (File file : files) {
            if (file.getName().equalsIgnoreCase(fileName)) {
                return file;
            }
        }
        return null;
    }

    @Override
    public void onDownloadError(String url, int errorCode, String msg) {
        // The superclass is notified before result is cleared. The error is reported with code 207
        // and the extra true argument.
        super.onDownloadError(url, errorCode, msg);
        result = false;
        LogUtil.logWAndReport(TAG, "模型资源文件下载失败, errorCode=" + errorCode + ", msg=" + msg + ", url=" + url);
        Analytics.commitFail("Download", "modelResource", String.valueOf(207), "download error,code=" + errorCode + ",msg=" + msg + ",space=" + getInternalAvailableSpace(), true);
    }

    public boolean getResult() {
        return result;
    }
}
