package com.milavan.wireless.ggscancode.capture.alipay.core;

/** The kinds of code a scan view looks for: all, bar codes only, or QR codes only. */
public enum BarcodeType {
    /**
     * ALL sets no format hint, so zxing tries every format it knows.
     */
    ALL,
    BAR,
    QR
}
