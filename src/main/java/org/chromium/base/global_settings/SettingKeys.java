package org.chromium.base.global_settings;

import com.uc.webview.base.KeyIdMap;

import java.util.Map;

/**
 * The core's key names, one per setting index (0..280), and the lookup from a name to its index.
 */
final class SettingKeys {
    // The core knows each setting under the SDK's name for its index: the SDK's table serves both.
    static final String[] keys = KeyIdMap.a;

    private SettingKeys() {
    }

    /** Index of the key name, or -1 for a name the core does not know. */
    static int indexOf(String name) {
        // The map's values are Integer indices into keys, and a name missing from the map yields
        // null.
        Integer index = (Integer) ((Map) KeyIndexHolder.KEY_INDEX).get(name);
        return index == null ? -1 : index.intValue();
    }
}
