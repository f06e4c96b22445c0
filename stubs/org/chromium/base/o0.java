// Stand-in for the UC kernel's (obfuscated) Chromium log class org.chromium.base.o0: formats the
// message like String.format and writes it to android.util.Log.
package org.chromium.base;

import android.util.Log;

public final class o0 {
    /** Non-zero when verbose logging is on; the kernel reads it before building debug strings. */
    public static int e = 0;

    private o0() {
    }

    private static String format(Object[] args) {
        if (args.length == 0) return "";
        String head = String.valueOf(args[0]);
        if (args.length == 1) return head;
        Object[] rest = new Object[args.length - 1];
        System.arraycopy(args, 1, rest, 0, rest.length);
        try {
            return String.format(head, rest);
        } catch (RuntimeException badFormat) {
            return head;
        }
    }

    /** Error. */
    public static void a(String tag, Object... args) {
        Log.e(tag, format(args));
    }

    /** Warning. */
    public static void b(String tag, Object... args) {
        Log.w(tag, format(args));
    }

    /** Info. */
    public static void c(String tag, Object... args) {
        Log.i(tag, format(args));
    }

    /** Debug. */
    public static void d(String tag, Object... args) {
        Log.d(tag, format(args));
    }
}
