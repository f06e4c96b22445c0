package com.milavan.wireless.downloader.config;

import com.taobao.downloader.inner.ICustomFileChecker;

/**
 * One download job for CNDownloadManager: the URL, where the file goes (business, module and file
 * name), retries and timeouts, whether a broken download resumes, an optional check of the file,
 * and how many old files of the module are kept (by count, or by size when useSizeLimit is set).
 */
public class DownloadConfig {
    private String url;
    public String bizName;
    public String moduleName;
    public String fileName;

    public int retryCount = 2;
    public int connectTimeout = 15000;
    public int readTimeout = 15000;
    public boolean disableResume;
    public ICustomFileChecker fileChecker;
    public int processorRetryCount;

    public int maxFileCount = 10;
    public boolean useSizeLimit;
    public int maxSizeMb = 50;
    public int maxSizeFileCount = 10;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
