/*
 * Resolves IDR names to ids; an unknown name unboxes null and throws NullPointerException.
 */
package org.chromium.base;

import java.util.Map;

public abstract class IdrResourceLookup {
    private static Map idrTable = new IdrIdTable();

    public static int getResourceId(String name) {
        return (Integer) idrTable.get(name);
    }
}
