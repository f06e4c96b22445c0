// Stand-in for the UC kernel's WPK crash and performance monitor (com.uc.webview.export.extension.WpkUtils):
// the monitor ships with the UC kernel, which is not rebuilt; the settings it is started with are kept.
package com.uc.webview.export.extension;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class WpkUtils {
    private static volatile Map<String, Object> sSettings;

    public static void initWpk(HashMap<String, Object> settings) {
        sSettings = Collections.unmodifiableMap(new HashMap<>(settings));
    }
}
