package com.milavan.wireless.cubex.js.monitor;

/**
 * Told whether a CubeX JS page's script and protocol could be loaded.
 */
public interface OnDownLoadStatusListener {
    void onJsDownloadResult(boolean isSuccess);

    void onProtocolDownloadResult(boolean isSuccess);
}
