// Stand-in for the UC SDK's environment info: the application context (from the running
// application), the process ABI, and the SDK/core version compatibility rule.
package com.uc.webview.base;

import android.app.Application;
import android.content.Context;
import android.os.Process;

public final class EnvInfo {
    private static volatile Context context;

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                setContext(app);
            } catch (Throwable ignored) {
            }
        }
        return context;
    }

    public static boolean is64Bit() {
        return Process.is64Bit();
    }

    /** The SDK interface must be at least minSdk, and this core at least the SDK's minimum core. */
    public static boolean isSupportedCoreVersion(String tag, String sdkVersion, String minCoreVersion,
                                                 String coreVersion, String minSdkVersion) {
        return compare(sdkVersion, minSdkVersion) >= 0 && compare(coreVersion, minCoreVersion) >= 0;
    }

    static int compare(String a, String b) {
        if (a == null || a.isEmpty()) {
            return b == null || b.isEmpty() ? 0 : -1;
        }
        if (b == null || b.isEmpty()) {
            return 1;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
