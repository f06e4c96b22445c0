/*
 * Logging helpers that rewrite tags with a "u4java_" prefix, format messages with optional
 * printf-style arguments and pull a trailing Throwable out of the argument list. extractThrowable
 * and formatMessage are shared by the varargs entry points, and prefixTag by every method that
 * logs. logInfoLevel reaches android.util.Log.e through reflection and caches the Method objects
 * after its first call.
 */
package org.chromium.base;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Locale;

public abstract class KLog {
    public static final int logLevel;
    private static Method logMethod;
    private static Method logThrowableMethod;
    private static final Object reflectionLock;
    private static volatile boolean reflectionReady;

    static {
        logLevel = 0;
        reflectionLock = new Object();
    }

    /**
     * Returns msg untouched when at most one argument was passed and that argument is either
     * absent or a Throwable; otherwise it formats with Locale.US. For example, ("n=%d", null, 5)
     * gives "n=5", ("x", t, t) returns "x", and ("%s", t, "a", t) formats to "a", with the
     * Throwable left unused by the single %s.
     */
    private static String formatMessage(String msg, Throwable throwable, Object... varargs) {
        if ((throwable != null || varargs.length <= 0) && varargs.length <= 1) {
            return msg;
        }
        return String.format(Locale.US, msg, varargs);
    }

    /**
     * Tags that already start with "u4java_" are kept. A leading "cr_" or "cr." is dropped before
     * the prefix is added, so "cr_Media" and "Media" both become "u4java_Media".
     */
    public static String prefixTag(String tag) {
        if (tag.startsWith("u4java_")) {
            return tag;
        }
        int index;
        if (tag.startsWith("cr_") || tag.startsWith("cr.")) {
            index = 3;
        }
        else {
            index = 0;
        }
        return com.uc.core.rename.androidx.appcompat.widget.o.a("u4java_").append(tag.substring(index, tag.length())).toString();
    }

    public static void logVerbose(String tag, String msg, Object... args) {
        Throwable extractThrowable = extractThrowable(args);
        msg = formatMessage(msg, extractThrowable, args);
        if (extractThrowable != null) {
            prefixTag(tag);
        }
        else {
            prefixTag(tag);
        }
    }

    public static void logDebug(String tag, String msg, Object... args) {
        Throwable extractThrowable = extractThrowable(args);
        msg = formatMessage(msg, extractThrowable, args);
        if (extractThrowable != null) {
            prefixTag(tag);
        }
        else {
            prefixTag(tag);
        }
    }

    public static void logError(String tag, String msg, Object... args) {
        Throwable extractThrowable = extractThrowable(args);
        msg = formatMessage(msg, extractThrowable, args);
        if (extractThrowable != null) {
            Log.e(prefixTag(tag), msg, extractThrowable);
        }
        else {
            Log.e(prefixTag(tag), msg);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(prefixTag(tag), msg);
    }

    /**
     * The format string is fixed, so args supply the %s value; with no args the text is logged
     * with %s left in place.
     */
    public static void logWtf(String tag, Object... args) {
        Throwable extractThrowable = extractThrowable(args);
        String msg = formatMessage("Unable to load data string %s", extractThrowable, args);
        if (extractThrowable != null) {
            Log.wtf(prefixTag(tag), msg, extractThrowable);
        }
        else {
            Log.wtf(prefixTag(tag), msg);
        }
    }

    /**
     * Only the last argument is checked, so a Throwable anywhere else is treated as an ordinary
     * format argument.
     */
    private static Throwable extractThrowable(Object[] varargs) {
        if (varargs.length == 0) {
            return null;
        }
        Object last = varargs[varargs.length - 1];
        if (!(last instanceof Throwable)) {
            return null;
        }
        return (Throwable) last;
    }

    public static void logInfoLevel(String tag, String msg, Object... args) {
        if (!reflectionReady) {
            // Double-checked locking on the volatile reflectionReady means only the first caller
            // looks up the methods. The flag is set before the lookups, so a failed lookup is not
            // retried, and the null checks below then return silently on every call.
            synchronized (reflectionLock) {
                if (!reflectionReady) {
                    try {
                        reflectionReady = true;
                        Class cls = Class.forName("android.util.Log");
                        logMethod = cls.getDeclaredMethod("e", new Class[] { String.class, String.class });
                        logThrowableMethod = cls.getDeclaredMethod("e", new Class[] { String.class, String.class, Throwable.class });
                    }
                    catch (Exception exception) {
                        Log.e("u4java_log", "reflect android.util.Log error");
                    }
                }
            }
        }
        if (logMethod == null) {
            return;
        }
        if (logThrowableMethod == null) {
            return;
        }
        Throwable itsThrowable = extractThrowable(args);
        String message = com.uc.core.rename.androidx.core.graphics.b.a("[InfoLevelMessage] ", formatMessage(msg, itsThrowable, args));
        // Any failure while invoking, including one thrown by the log call itself, is swallowed.
        try {
            if (itsThrowable != null) {
                logThrowableMethod.invoke(null, new Object[] { prefixTag(tag), message, itsThrowable });
            }
            else {
                logMethod.invoke(null, new Object[] { prefixTag(tag), message });
            }
        }
        catch (Throwable th) {
        }
    }
}
