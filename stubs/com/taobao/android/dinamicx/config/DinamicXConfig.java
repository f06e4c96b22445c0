// Stand-in for DinamicX's remote switches: no remote configuration is served here, so each switch
// keeps its default (off).
package com.taobao.android.dinamicx.config;

public class DinamicXConfig {
    public static boolean isExposeThreadEnabled() {
        return false;
    }

    public static boolean isFeatureEnabled(String feature) {
        return false;
    }
}
