/*
 * Connects the SDK's global settings to the core in one of two ways. When the ids match, the
 * id-based bridge is used and an SdkSettingsImpl is returned. Otherwise the name-mapping bridge is
 * registered as the SdkSettingsRegistry source and null is returned.
 */
package org.chromium.base.global_settings;

import com.uc.webview.base.Log;
import com.uc.webview.base.SdkGlobalSettings;

abstract class GlobalSettingsSwitcher {
    private static final String TAG = "GlobalSettingsSwitcher";
    private static final String CORE_REQUIRED_UNID = "7560646cef766f1a0630a25c3e24ff0598683019";
    /**
     * Computed once at class load: true when the required id ends with the id the SDK reports.
     */
    private static final boolean isCoreCompatible =
            CORE_REQUIRED_UNID.endsWith(SdkGlobalSettings.getUniqueId());

    static SettingsStore initSwitcher() {
        Log.i(TAG, "CoreAndSdkCompatible: " + isCoreCompatible);
        SdkGlobalSettings.Interface impl;
        if (isCoreCompatible) {
            impl = new SdkIdSettingsBridge();
            SdkGlobalSettings.Interface bridge = SdkGlobalSettings.switchToCore(impl);
            return new SdkSettingsImpl(bridge);
        } else {
            impl = new SdkKeyMapSettingsBridge();
            SdkGlobalSettings.Interface bridge = SdkGlobalSettings.switchToCore(impl);
            SdkSettingsSource source = new SdkSettingsSource(bridge);
            SdkSettingsRegistry.setSource(source);
            return null;
        }
    }
}
