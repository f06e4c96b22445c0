/*
 * Returns the setting name at an index of GlobalSettingsKeys.names.
 */
package org.chromium.base.global_settings;

public abstract class GlobalSettingsImpl2 {

    public static String getSettingName(int index) {
        assert index >= 0 && index < 281;
        return GlobalSettingsKeys.names[index];
    }
}
