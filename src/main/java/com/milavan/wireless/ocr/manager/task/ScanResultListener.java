package com.milavan.wireless.ocr.manager.task;

/** Hears the result of a scan task: null when nothing was found, it failed or it was cancelled. */
public interface ScanResultListener {
    /**
     * A timed-out scan gives a ScanResult with timeout set, not null.
     */
    void onResult(ScanResult result);
}
