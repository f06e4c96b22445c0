package org.chromium.base.global_settings;

/**
 * Creates the first store: the SDK's store when SDK and core share their key list, else null
 * (the SDK's values then reach the Java store through SdkSettingsRegistry).
 */
final class SettingsStoreProvider {
    private SettingsStoreProvider() {
    }

    static SettingsStore create() {
        // A null result is returned as is, and the caller must handle it.
        return GlobalSettingsSwitcher.initSwitcher();
    }
}
