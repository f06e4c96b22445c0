/*
 * Forwards SDK settings calls straight to GlobalSettingsImpl, using the SDK id unchanged as the
 * core index, so both sides must number their settings identically; the switcher installs it only
 * when the ids match.
 */
package org.chromium.base.global_settings;

import com.uc.webview.base.Log;
import com.uc.webview.base.SdkGlobalSettings;

import java.util.Map;

final class SdkIdSettingsBridge implements SdkGlobalSettings.Interface {
    private static final String TAG = "GlobalSettingsSwitcher";

    SdkIdSettingsBridge() {
        Log.d(TAG, "sdk switch to core(use id)");
    }

    @Override
    public final String get(int sdkId) {
        return GlobalSettingsImpl.get(sdkId);
    }

    @Override
    public final boolean set(int sdkId, String value) {
        return GlobalSettingsImpl.set(sdkId, value);
    }

    @Override
    public final boolean isAccessible(int sdkId, String path) {
        return GlobalSettingsImpl.isAccessible(sdkId, path);
    }

    @Override
    public final Map getModified() {
        // Callers are not expected to reach this; with assertions disabled it returns null.
        assert false : "should not call in sdkBridge2";
        return null;
    }
}
