// Stand-in for the UC kernel's (obfuscated) shared-preferences helper org.chromium.base.q: writes
// strings into a named preferences file of the application context, and reads and writes the
// service values (strings, ints, the os-version-changed flag) in "u4sdk_svc".
package org.chromium.base;

import android.content.Context;
import android.content.SharedPreferences;

public final class q {
    private static final String SERVICE_PREFS = "u4sdk_svc";

    private q() {
    }

    private static SharedPreferences prefs(String name) {
        Context context = ContextUtils.getApplicationContext();
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void a(String prefsName, String key, String value) {
        SharedPreferences prefs = prefs(prefsName);
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static String a(String key) {
        SharedPreferences prefs = prefs(SERVICE_PREFS);
        return prefs == null ? null : prefs.getString(key, null);
    }

    public static int a(String key, int defaultValue) {
        SharedPreferences prefs = prefs(SERVICE_PREFS);
        return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
    }

    public static void b(String key, int value) {
        SharedPreferences prefs = prefs(SERVICE_PREFS);
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public static void a(boolean osVersionChanged) {
        SharedPreferences prefs = prefs(SERVICE_PREFS);
        if (prefs != null) {
            prefs.edit().putBoolean("osver_changed", osVersionChanged).apply();
        }
    }

    public static boolean a() {
        SharedPreferences prefs = prefs(SERVICE_PREFS);
        return prefs != null && prefs.getBoolean("osver_changed", false);
    }
}
