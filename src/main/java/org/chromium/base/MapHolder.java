/*
 * Wraps one HashMap, created empty when the holder is built.
 */
package org.chromium.base;

import java.util.HashMap;

final class MapHolder {
    HashMap map;

    private MapHolder() {
        this.map = new HashMap();
    }

    MapHolder(int i) {
        this();
    }
}
