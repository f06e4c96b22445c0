/*
 * Wraps an SDK settings interface so that its key names and modified values can be read out one
 * time as an SdkSettingsSnapshot.
 */
package org.chromium.base.global_settings;

import com.uc.webview.base.SdkGlobalSettings;

final class SdkSettingsSource implements SettingsSource {
    SdkGlobalSettings.Interface sdk;

    SdkSettingsSource(SdkGlobalSettings.Interface sdk) {
        this.sdk = sdk;
    }

    /**
     * Works once only: the first call fills both fields and drops sdk, so later calls return a
     * snapshot whose fields are null.
     */
    public final SdkSettingsSnapshot getSnapshot() {
        SdkSettingsSnapshot sdkSettingsSnapshot = new SdkSettingsSnapshot();
        if (sdk != null) {
            sdkSettingsSnapshot.keys = SdkGlobalSettings.getSdkSettingKeys();
            sdkSettingsSnapshot.modified = sdk.getModified();
            sdk = null;
        }
        return sdkSettingsSnapshot;
    }
}
