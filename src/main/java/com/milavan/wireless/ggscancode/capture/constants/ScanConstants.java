/*
 * Holds string constants for scanning: two scan page names, a scan result name, content and type
 * keys, and a pickup page name.
 */
package com.milavan.wireless.ggscancode.capture.constants;

public class ScanConstants {
    public static final String PAGE_CNSCAN = "Page_CNscan";
    public static final String PAGE_SCAN = "Page_scan";
    public static final String SCAN_QRCODE_RESULT = "scan_qrcode_result";
    public static final String CONTENT_KEY = "content";
    public static final String TYPE_KEY = "type";
    public static final String PICKUP_SCAN_DIY_PAGE = "pickup_scan_diy";
}
