package com.milavan.wireless.downloader.config;

import com.milavan.wireless.downloader.processer.CNDownloaderPostProcessor;
import com.taobao.downloader.inner.ICustomFileChecker;

/**
 * One download job for CNDownloadManager: the URL, where the file goes (bizName/moduleName under
 * the app's files, as fileName), how it is fetched and checked, what runs on it afterwards, and how
 * much of its directory is kept.
 */
public class DownloadConfig {
    /**
     * Unlike the other fields, the URL is private; set it through setUrl.
     */
    private String url;
    public String bizName;
    public String moduleName;
    public String fileName;
    /** Asks for a fresh copy rather than a file kept from before. */
    public boolean noCache;
    /** Downloads from the start each time instead of resuming with a Range request. */
    public boolean disableResume;
    public ICustomFileChecker fileChecker;
    public CNDownloaderPostProcessor postProcessor;
    /**
     * Stays 0 unless set, while download retries default to 2.
     */
    public int processorRetryCount;
    public int retryCount = 2;
    /**
     * Both timeouts are in milliseconds: 15000 gives 15 seconds to connect and 15 seconds for each
     * read.
     */
    public int connectTimeout = 15000;
    public int readTimeout = 15000;
    /** Keeps the directory under maxSizeMb (removing at most maxSizeFileCount files a job) ... */
    public boolean useSizeLimit;
    public long maxSizeMb = 50;
    public int maxSizeFileCount = 20;
    /** ... or else keeps the newest maxFileCount files (below 1: all). */
    public int maxFileCount = 5;
    /** The resource centre's marks: an H5 resource job, its memory budget, and the kind of job. */
    public boolean isH5Resource;
    public int maxMemory;
    public int jobType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
