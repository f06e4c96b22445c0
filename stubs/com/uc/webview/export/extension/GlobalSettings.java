// Stand-in for the UC SDK's global settings API (by key name). A key of the SDK's setting table
// goes to that setting in the SDK's store (SdkGlobalSettings), which hands it on to the kernel's
// store once the kernel runs; other keys are kept in memory here. Unset values read as false, 0
// and "".
package com.uc.webview.export.extension;

import com.uc.webview.base.SdkGlobalSettings;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GlobalSettings {
    private static final Map<String, String> values = new ConcurrentHashMap<>();
    private static final List<String> sdkKeys = Arrays.asList(SdkGlobalSettings.getSdkSettingKeys());

    public static boolean set(String key, String value) {
        if (key == null) {
            return false;
        }
        int id = sdkKeys.indexOf(key);
        if (id >= 0) {
            return SdkGlobalSettings.set(id, value);
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return true;
    }

    public static String getStringValue(String key) {
        int id = key == null ? -1 : sdkKeys.indexOf(key);
        String v = id >= 0 ? SdkGlobalSettings.get(id) : key == null ? null : values.get(key);
        return v == null ? "" : v;
    }

    public static boolean getBoolValue(String key) {
        String v = getStringValue(key);
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    public static int getIntValue(String key) {
        try {
            return Integer.parseInt(getStringValue(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
