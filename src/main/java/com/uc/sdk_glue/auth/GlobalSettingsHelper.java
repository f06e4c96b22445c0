/*
 * Reads and writes GlobalSettings entries by numeric setting id; every method first converts the
 * id to a String key with the same call, then uses the matching typed getter or the setter.
 */
package com.uc.sdk_glue.auth;

import com.uc.webview.export.extension.GlobalSettings;

public abstract class GlobalSettingsHelper {
	public static void setSetting(int settingId, String value) {
        String key = org.chromium.base.global_settings.t.a(settingId);
		GlobalSettings.set(key, value);
	}

    public static boolean getBoolSetting(int settingId) {
        String key = org.chromium.base.global_settings.t.a(settingId);
        return GlobalSettings.getBoolValue(key);
    }

    public static int getIntSetting(int settingId) {
        String key = org.chromium.base.global_settings.t.a(settingId);
        return GlobalSettings.getIntValue(key);
    }

    public static String getStringSetting(int settingId) {
        String key = org.chromium.base.global_settings.t.a(settingId);
        return GlobalSettings.getStringValue(key);
    }
}
