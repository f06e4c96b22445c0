/*
 * SettingsStore that forwards every call unchanged to a held SdkGlobalSettings.Interface; unlike
 * the Java and native stores, it posts no change notifications itself.
 */
package org.chromium.base.global_settings;

import com.uc.webview.base.Log;
import com.uc.webview.base.SdkGlobalSettings;

import java.util.Map;

final class SdkSettingsImpl implements SettingsStore {
    private final SdkGlobalSettings.Interface sdk;

    /**
     * sdk must be non-null: it is stored unchecked and each method dereferences it.
     */
    SdkSettingsImpl(SdkGlobalSettings.Interface sdk) {
        Log.d("GlobalSettingsSwitcher", "core direct use sdk impl");
        this.sdk = sdk;
    }

    @Override
    public final String get(int index) {
        return this.sdk.get(index);
    }

    @Override
    public final boolean set(int index, String value) {
        return this.sdk.set(index, value);
    }

    @Override
    public final boolean isAccessible(int index, String path) {
        return this.sdk.isAccessible(index, path);
    }

    @Override
    public final Map getModified() {
        return this.sdk.getModified();
    }
}
