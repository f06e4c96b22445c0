// Stand-in for the DAI edge-computing SDK's download listener base (com.tmall.android.dai.internal.downloader):
// what is downloaded (type, name, extra) and the free space the failure reports quote.
package com.tmall.android.dai.internal.downloader;

import android.os.Environment;
import android.os.StatFs;

import com.tmall.android.dai.internal.util.LogUtil;

public class DownloadMonitorListener {
    protected final String type;
    protected final String name;
    protected final String extendParam;

    public DownloadMonitorListener(String type, String name, String extendParam) {
        this.type = type;
        this.name = name;
        this.extendParam = extendParam;
    }

    public void onDownloadFinish(String url, String filePath) {
        LogUtil.logD("Download", type + " " + name + " finished: " + filePath);
    }

    public void onDownloadError(String url, int errorCode, String msg) {
        LogUtil.logW("Download", type + " " + name + " failed: " + errorCode + " " + msg);
    }

    /** Free bytes of the internal storage, -1 when unknown. */
    protected long getInternalAvailableSpace() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return -1;
        }
    }
}
