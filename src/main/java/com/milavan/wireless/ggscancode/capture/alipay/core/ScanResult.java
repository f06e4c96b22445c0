package com.milavan.wireless.ggscancode.capture.alipay.core;

/** What a scan found: the decoded text of the code. */
public class ScanResult {
    /**
     * Public and mutable; CaptureActivity treats a null or empty result as nothing found.
     */
    public String result;

    public ScanResult(String result) {
        this.result = result;
    }
}
