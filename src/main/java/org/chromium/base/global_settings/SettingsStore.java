/*
 * Contract shared by the Java, native and SDK-backed stores, each addressed by integer setting
 * index.
 */
package org.chromium.base.global_settings;

import java.util.Map;

public interface SettingsStore {
    boolean isAccessible(int index, String path);

    String get(int index);

    boolean set(int index, String value);

    Map getModified();
}
