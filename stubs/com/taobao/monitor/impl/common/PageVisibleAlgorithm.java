// Stand-in for the APM SDK's page-visibility algorithms (com.taobao.monitor.impl.common), by their stored ordinal.
package com.taobao.monitor.impl.common;

public enum PageVisibleAlgorithm {
    SHADOW, CANVAS, SPECIFIC_VIEW_AREA;

    public static PageVisibleAlgorithm valueOf(int ordinal) {
        PageVisibleAlgorithm[] all = values();
        return ordinal >= 0 && ordinal < all.length ? all[ordinal] : CANVAS;
    }
}
