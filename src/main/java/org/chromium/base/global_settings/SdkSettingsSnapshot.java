/*
 * Mutable holder pairing SDK key names with modified values keyed by SDK index.
 */
package org.chromium.base.global_settings;

import java.util.Map;

public final class SdkSettingsSnapshot {
    public String[] keys;
    public Map modified;
}
