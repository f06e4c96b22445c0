/*
 * Callback receiving a setting's index and its new string value; SettingsNotifier invokes it on
 * the main thread.
 */
package org.chromium.base.global_settings;

public interface SettingsListener {
     void onSettingChanged(int index, String value);
}
