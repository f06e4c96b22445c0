/*
 * Writes log lines to the Android log. Log.println is looked up by reflection once, at class load,
 * and println prefixes the tag with "I ", "W " or two spaces depending on the level. The
 * reflective call sends INFO and WARN at ERROR priority; if that call throws, the Method is
 * dropped permanently, and this and all later lines go straight to Log.println at their original
 * level.
 */
package com.uc.proc;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Writes log lines through android.util.Log, through reflection while that works.
 */
abstract class FallbackLog {
    private static Method printlnMethod = null;

    static {
        try {
            printlnMethod = Class.forName("android.util.Log")
                .getDeclaredMethod("println", new Class<?>[] {int.class, String.class, String.class});
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sends a log message.
     */
    static void println(int level, String tag, String msg) {
        // Prefix the tag with the level initial.
        String type = null;
        if (level == Log.INFO) {
            type = "I ";
        } else if (level == Log.WARN) {
            type = "W ";
        } else {
            type = "  ";
        }
        tag = type + tag;
        int prorityFitAndroid = toPriForAndroid(level);
        // This is also the path taken when the lookup failed at class load.
        if (printlnMethod == null) {
            Log.println(level, tag, msg);
        } else {
            try {
                printlnMethod.invoke(null, new Object[] { prorityFitAndroid, tag, msg });
            } catch (Throwable e) {
                printlnMethod = null;
                Log.println(level, tag, msg);
            }
        }
    }

    private static int toPriForAndroid(int level) {
        if (level == Log.INFO || level == Log.WARN) {
            return Log.ERROR;
        }
        return level;
    }
}
