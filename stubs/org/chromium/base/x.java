// Stand-in for the UC kernel's web-settings store (org.chromium.base.x): x.d() is the process
// instance, b(key) reads a string setting (null when unset) and a(key, value) sets one.
package org.chromium.base;

import java.util.HashMap;

public final class x {
    private static final x INSTANCE = new x();
    private final HashMap<String, String> values = new HashMap<>();

    public static x d() {
        return INSTANCE;
    }

    public synchronized String b(String key) {
        return values.get(key);
    }

    public synchronized void a(String key, String value) {
        values.put(key, value);
    }
}
