package org.chromium.base.global_settings;

/**
 * The key-name table under the name the SDK bridges use; it is SettingKeys' table.
 */
final class GlobalSettingsKeys {
    /**
     * This is the same array object, not a copy, so writes through either name are seen by both.
     */
    static final String[] names = SettingKeys.keys;

    private GlobalSettingsKeys() {
    }

    static int indexOf(String name) {
        return SettingKeys.indexOf(name);
    }
}
