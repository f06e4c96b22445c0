package org.chromium.base.global_settings;

import java.util.Map;

/**
 * The core's key names, one per setting index (0..280), and the lookup from a name to its index.
 */
final class SettingKeys {
    static final String[] keys = new String[281];

    static {
        for (int i = 0; i < keys.length; i++) {
            keys[i] = "k" + i;
        }
        // The two names the media player reads its plugin settings by (com.uc.media.Settings).
        keys[184] = "apollo_settings";
        keys[200] = "crsp_mpplgs";
    }

    private SettingKeys() {
    }

    /** Index of the key name, or -1 for a name the core does not know. */
    static int indexOf(String name) {
        Integer index = (Integer) ((Map) KeyIndexHolder.KEY_INDEX).get(name);
        return index == null ? -1 : index.intValue();
    }
}
