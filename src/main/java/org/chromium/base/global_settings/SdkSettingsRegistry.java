/*
 * Holds one package-visible SettingsSource slot that JavaSettingsImpl reads once and then sets to
 * null.
 */
package org.chromium.base.global_settings;

public abstract class SdkSettingsRegistry {
    static SettingsSource sdkSource;

    public static void setSource(SettingsSource source) {
        sdkSource = source;
    }
}
