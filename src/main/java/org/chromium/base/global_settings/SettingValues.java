package org.chromium.base.global_settings;

/**
 * The Java store's values, one per setting index; null until a value is set.
 */
final class SettingValues {
    /**
     * The array is sized from SettingKeys.keys, so an index from indexOf addresses both arrays.
     * Callers must check for -1 before using it.
     */
    static final String[] values = new String[SettingKeys.keys.length];

    private SettingValues() {
    }
}
