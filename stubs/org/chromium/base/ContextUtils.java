// Stand-in for Chromium's org.chromium.base.ContextUtils (UC web kernel, not served): holds the
// application context that the kernel is started with.
package org.chromium.base;

import android.content.Context;

public final class ContextUtils {
    private static Context applicationContext;

    private ContextUtils() {
    }

    public static void initApplicationContext(Context context) {
        // Any call replaces the context here; Chromium rejects a second, different one.
        applicationContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /** The kernel's short name for initApplicationContext, as it stores the context as given. */
    public static void b(Context context) {
        applicationContext = context;
    }

    /** The kernel's short name for getApplicationContext. */
    public static Context c() {
        return applicationContext;
    }
}
