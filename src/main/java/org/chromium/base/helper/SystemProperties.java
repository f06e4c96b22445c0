/*
 * Reads and writes android.os.SystemProperties through reflection. When a method is unavailable,
 * the key is filtered out or the call throws, the caller's default comes back instead, or an empty
 * string, or set does nothing. Methods are resolved on first use through the nested Lazy class.
 * Since ENABLE is false, keys starting with "debug.uc." are honored only when DebugUtils.isDebug()
 * is true; e.g. getInt("debug.uc.x", 5) returns 5 in a non-debug run without touching the
 * platform.
 */
package org.chromium.base.helper;

import java.lang.reflect.Method;

import org.chromium.base.utils.DebugUtils;

/**
 * {@code android.os.SystemProperties} must be accessed via reflection.
 */
public class SystemProperties {
    private static final boolean ENABLE = false;
    private static boolean enable(String key) {
        return ENABLE || DebugUtils.isDebug() || !key.startsWith("debug.uc.");
    }

    public static String get(String key) {
        if (!enable(key) || Lazy.methodGet == null) {
            // A filtered key and a missing method both give an empty string rather than null.
            return "";
        }
        try {
            return (String)Lazy.methodGet.invoke(null, key);
        } catch (Throwable tb) {
            // ignore
        }
        return "";
    }

    public static String get(String key, String def) {
        if (!enable(key) || Lazy.methodGetDef == null) {
            return def;
        }
        try {
            return (String)Lazy.methodGetDef.invoke(null, key, def);
        } catch (Throwable tb) {
            // ignore
        }
        return def;
    }

    public static int getInt(String key, int def) {
        if (!enable(key) || Lazy.methodGetInt == null) {
            return def;
        }
        try {
            // The cast unboxes the returned Integer; a null or mismatched result throws inside the
            // try and def is returned.
            return (int)Lazy.methodGetInt.invoke(null, key, def);
        } catch (Throwable tb) {
            // ignore
        }
        return def;
    }

    /**
     * The int, long and boolean get overloads only delegate to the typed getters.
     */
    public static int get(String key, int def) {
        return getInt(key, def);
    }

    public static long getLong(String key, long def) {
        if (!enable(key) || Lazy.methodGetLong == null) {
            return def;
        }
        try {
            return (long)Lazy.methodGetLong.invoke(null, key, def);
        } catch (Throwable tb) {
            // ignore
        }
        return def;
    }

    public static long get(String key, long def) {
        return getLong(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        if (!enable(key) || Lazy.methodGetBoolean == null) {
            return def;
        }
        try {
            return (boolean)Lazy.methodGetBoolean.invoke(null, key, def);
        } catch (Throwable tb) {
            // ignore
        }
        return def;
    }

    public static boolean get(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static void set(String key, String val) {
        if (!enable(key) || Lazy.methodSet == null) {
            return;
        }
        try {
            Lazy.methodSet.invoke(null, key, val);
        } catch (Throwable tb) {
            // ignore
        }
    }

    /**
     * This takes no key, so the debug-key filter does not apply here.
     */
    public static void addChangeCallback(Runnable callback) {
        if (Lazy.methodAddChangeCallback == null) {
            return;
        }
        try {
            Lazy.methodAddChangeCallback.invoke(null, callback);
        } catch (Throwable tb) {
            // ignore
        }
    }

    /**
     * Holder class whose static block runs on the first access to any of its fields, not when
     * SystemProperties itself loads.
     */
    static class Lazy {
        static Method methodGet;
        static Method methodGetDef;
        static Method methodGetInt;
        static Method methodGetLong;
        static Method methodGetBoolean;
        static Method methodSet;
        static Method methodAddChangeCallback;

        static {
            // All lookups share one try in the order shown, so the first missing method leaves its
            // field and every later one null; e.g. if getInt is absent, getLong, getBoolean and
            // set are also unavailable.
            try {
                final Class c = Class.forName("android.os.SystemProperties");
                methodGet               = c.getMethod("get", String.class);
                methodGetDef            = c.getMethod("get", String.class, String.class);
                methodGetInt            = c.getMethod("getInt", String.class, int.class);
                methodGetLong           = c.getMethod("getLong", String.class, long.class);
                methodGetBoolean        = c.getMethod("getBoolean", String.class, boolean.class);
                methodSet               = c.getMethod("set", String.class, String.class);
            } catch (Throwable tb) {
                // ignore
            }
        }

        private Lazy() {
        }
    }
}
