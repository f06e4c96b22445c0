/*
 * Holds key strings for looking up the dynamic downgrade switches that adjust preview size and
 * scan region.
 */
package com.alipay.performance;

public class ScanPerformanceConfig {
    public static class DownGrade {
        // 动态降级调整预览尺寸
        public static final String KEY_DOWN_GRADE_PREVIEW_SIZE = "down_grade_preview_size";
        // 动态降级调整扫码框
        public static final String KEY_DOWN_GRADE_SCAN_REGION = "down_grade_region";
    }
}
