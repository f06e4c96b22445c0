package com.milavan.wireless.downloader.config;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The timings and outcome of one download job, sent to the monitor at each step.
 */
public class DownloaderMonitor {
    /**
     * Fixed when the monitor is made, so every step of one job goes out under the same id; each
     * job needs a new monitor.
     */
    public final String jobId = UUID.randomUUID().toString();
    public String bizName;
    public String desc;
    public boolean jobSuccess;
    public boolean downloadSuccess;

    /**
     * The job clock starts when the monitor is made, so create it as the job starts, not ahead of
     * time.
     */
    private final long jobStart = System.currentTimeMillis();
    private long jobEnd;
    private long downloadStart;
    private long downloadEnd;
    private int retryCount;
    private boolean downloaded;
    private long fileSize;
    private long processStart;
    private long processEnd;
    private int processRetryCount;
    private int processRetriesLeft;

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    /**
     * A retry calls this again and overwrites the start, so downloadCost covers only the latest
     * attempt.
     */
    public void setDownloadStart(int retryCount) {
        this.retryCount = retryCount;
        downloadStart = System.currentTimeMillis();
    }

    public void setDownloadEnd(boolean downloaded, long fileSize) {
        this.downloaded = downloaded;
        this.fileSize = fileSize;
        downloadEnd = System.currentTimeMillis();
    }

    public void setProcessStart(int retryCount) {
        processRetryCount = retryCount;
        processStart = System.currentTimeMillis();
    }

    public void setProcessEnd(int retriesLeft) {
        processRetriesLeft = retriesLeft;
        processEnd = System.currentTimeMillis();
    }

    public void setJobEnd() {
        jobEnd = System.currentTimeMillis();
    }

    /** Costs in ms; a stage that has not ended yet counts 0. */
    public Map<String, Object> generateTrackArgs() {
        Map<String, Object> args = new HashMap<>();
        args.put("jobId", jobId);
        args.put("bizName", bizName);
        args.put("retryCount", retryCount);
        args.put("downloaded", downloaded);
        args.put("fileSize", fileSize);
        // An end of 0 means the stage has not ended; with a start of 12000 and an end of 12850 the
        // cost is 850.
        args.put("downloadCost", downloadEnd > 0 ? downloadEnd - downloadStart : 0);
        args.put("processRetryCount", processRetryCount);
        args.put("processRetriesLeft", processRetriesLeft);
        args.put("processCost", processEnd > 0 ? processEnd - processStart : 0);
        args.put("jobCost", jobEnd > 0 ? jobEnd - jobStart : 0);
        args.put("downloadSuccess", downloadSuccess);
        args.put("jobSuccess", jobSuccess);
        return args;
    }
}
