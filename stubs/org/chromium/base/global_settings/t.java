// Stand-in for the UC kernel's setting-id to key-name table (obfuscated name kept as the callers
// use it): each numeric setting id names one key.
package org.chromium.base.global_settings;

public final class t {
    public static String a(int settingId) {
        return "gs_" + settingId;
    }
}
