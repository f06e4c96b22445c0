/*
 * Resolves string resource names to int ids through a static IdsIdTable map.
 */
package org.chromium.base;

import java.util.Map;

public abstract class IdsResourceLookup {
    private static Map idsTable = new IdsIdTable();

    public static int getStringId(String name) {
        return (Integer) idsTable.get(name);
    }
}
