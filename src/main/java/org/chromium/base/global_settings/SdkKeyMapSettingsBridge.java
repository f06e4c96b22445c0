/*
 * Bridges SDK settings to the core by name rather than by number. Each call turns the SDK id into
 * a key name through SdkGlobalSettings.getSdkSettingKeys(), then into a core index with
 * GlobalSettingsKeys.indexOf, and only then reaches GlobalSettingsImpl. Names the core lacks are
 * logged and answered with a neutral value.
 */
package org.chromium.base.global_settings;

import com.uc.webview.base.Log;
import com.uc.webview.base.SdkGlobalSettings;

import java.util.Map;

final class SdkKeyMapSettingsBridge implements SdkGlobalSettings.Interface {
    private static final String TAG = "GlobalSettingsSwitcher";

    SdkKeyMapSettingsBridge() {
        Log.d(TAG, "sdk switch to core(use KeyMap)");
    }

    @Override
    public final String get(int sdkId) {
        // An sdkId outside the key array throws ArrayIndexOutOfBoundsException here, before any
        // lookup or logging.
        String name = SdkGlobalSettings.getSdkSettingKeys()[sdkId];
        int index = GlobalSettingsKeys.indexOf(name);
        if (index < 0) {
            Log.e(TAG, "\"" + name + "\" not found in core");
        }
        // Unknown names read as an empty string; set and isAccessible below answer false instead,
        // so a negative index is never passed on to GlobalSettingsImpl.
        return index >= 0 ? GlobalSettingsImpl.get(index) : "";
    }

    @Override
    public final boolean isAccessible(int sdkId, String path) {
        String name = SdkGlobalSettings.getSdkSettingKeys()[sdkId];
        int index = GlobalSettingsKeys.indexOf(name);
        if (index < 0) {
            Log.e(TAG, "\"" + name + "\" not found in core");
        }
        return index >= 0 && GlobalSettingsImpl.isAccessible(index, path);
    }

    @Override
    public final boolean set(int sdkId, String value) {
        String name = SdkGlobalSettings.getSdkSettingKeys()[sdkId];
        int index = GlobalSettingsKeys.indexOf(name);
        if (index < 0) {
            Log.e(TAG, "\"" + name + "\" not found in core");
        }
        return index >= 0 && GlobalSettingsImpl.set(index, value);
    }

    @Override
    public final Map getModified() {
        assert false : "should not call in sdkBridge1";
        return null;
    }
}
