/*
 * Marker interface with no methods; JavaSettingsImpl casts the registered source to
 * SdkSettingsSource.
 */
package org.chromium.base.global_settings;

public interface SettingsSource {
}
