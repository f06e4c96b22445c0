// Stand-in for the UC kernel's process/environment helper (obfuscated name kept as the callers
// use it): the application context, the current process, ABI width and small formatting helpers.
package org.chromium.base.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.ParcelFileDescriptor;
import android.os.Process;

public final class d {
    private static volatile Context context;

    public static void b(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    /** The application context. */
    public static Context b() {
        if (context == null) {
            try {
                b((Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null));
            } catch (Throwable ignored) {
            }
        }
        return context;
    }

    /** Whether the app is a debuggable build. */
    public static boolean a() {
        Context c = b();
        return c != null && (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The name of the current process. */
    public static String d() {
        return Application.getProcessName();
    }

    /** Whether this is the app's main process. */
    public static boolean e() {
        Context c = b();
        return c != null && c.getPackageName().equals(d());
    }

    /** Whether the process runs 64-bit. */
    public static boolean f() {
        return Process.is64Bit();
    }

    public static String a(ParcelFileDescriptor fd) {
        return fd == null ? "null" : "fd:" + fd.getFd();
    }

    public static String a(ParcelFileDescriptor[] fds) {
        if (fds == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < fds.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(a(fds[i]));
        }
        return sb.append(']').toString();
    }

    /** Whether sub is base or a subclass of it. */
    public static boolean a(Class<?> sub, Class<?> base) {
        return base.isAssignableFrom(sub);
    }
}
