// Stand-in for the UC kernel's setting-id to key-name table (obfuscated name kept as the callers
// use it): each numeric setting id names one key, the core's own key-name table
// (GlobalSettingsImpl2.getSettingName).
package org.chromium.base.global_settings;

public final class t {
    public static String a(int settingId) {
        return GlobalSettingsImpl2.getSettingName(settingId);
    }
}
