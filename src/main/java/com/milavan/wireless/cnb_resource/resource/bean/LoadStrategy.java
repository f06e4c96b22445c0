/*
 * Serializable pair of load flags for a config: whether to refresh at once and whether to download
 * ahead of time. Both are false until set.
 */
package com.milavan.wireless.cnb_resource.resource.bean;

import java.io.Serializable;

public class LoadStrategy implements Serializable {
    private boolean refreshAtOnce;
    private boolean preDownload;

    public boolean isRefreshAtOnce() {
        return refreshAtOnce;
    }

    public void setRefreshAtOnce(boolean refreshAtOnce) {
        this.refreshAtOnce = refreshAtOnce;
    }

    public boolean isPreDownload() {
        return preDownload;
    }

    public void setPreDownload(boolean preDownload) {
        this.preDownload = preDownload;
    }

}
