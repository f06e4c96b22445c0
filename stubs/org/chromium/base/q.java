// Stand-in for the UC kernel's (obfuscated) shared-preferences helper org.chromium.base.q: writes
// one string into the named preferences file of the application context, when one is set.
package org.chromium.base;

import android.content.Context;

public final class q {
    private q() {
    }

    public static void a(String prefsName, String key, String value) {
        Context context = ContextUtils.getApplicationContext();
        if (context != null) {
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }
}
