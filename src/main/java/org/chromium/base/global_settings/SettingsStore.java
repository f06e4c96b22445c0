package org.chromium.base.global_settings;

import java.util.Map;

/**
 * Storage for settings held by integer index; set returns true only when the value was accepted.
 */
public interface SettingsStore {
    boolean isAccessible(int i, String str);

    String get(int i);

    boolean set(int i, String str);

    Map getModified();
}
