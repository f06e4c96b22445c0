/*
 * Holds one static KeyIndexMap, built when the class is initialized; the abstract holder is never
 * instantiated directly.
 */
package org.chromium.base.global_settings;

import java.util.Map;

abstract class KeyIndexHolder {
    static final Map KEY_INDEX = new KeyIndexMap();
}
