/*
 * Formats log lines and writes them through FallbackLog under one process-wide tag, placing the
 * caller's tag, an optional caller location and an optional session id inside the message. The
 * public helpers check the level first, format with ServiceUtils and take a throwable out of the
 * arguments before reaching logInternal. Lines at INFO and above are also passed to KLogImpl.a
 * when org.chromium.base.global_settings.e.r() returns true. configure sets the shared tag and
 * session id for the rest of the process.
 */
package com.uc.proc;

import android.util.Log;

import java.util.Locale;

import org.chromium.base.KLogImpl;

/**
 * Log utils for itself.
 */
public abstract class UProcLog {
    private static String logTag = "u4proc";
    private static int sessionId = -1;

    /**
     * True if the stack trace is enabled.
     */
    private static boolean stackTraceEnabled = UProcLog.class.getName().contains("Log");
    private static void logInternal(int level, String tag, String msg, Throwable tr,
        boolean logStacktrace) {
        if (isLoggable(level)) {
            return;
        }
        String stackTrace = "";
        // The caller location is looked up only when stack traces are enabled, the caller asked
        // for one, and org.chromium.base.utils.d.a() returns true.
        if (stackTraceEnabled && logStacktrace && org.chromium.base.utils.d.a()) {
            StackTraceElement stackTraceElement = null;
            //noinspection ConstantConditions
            do {
                // The do-while(false) lets break leave early when every frame from index 4 onward
                // belongs to UProcLog, which leaves the location empty.
                final StackTraceElement[] stackTraceElements
                    = Thread.currentThread().getStackTrace();

                // Skip the frames that belong to UProcLog.
                int i = 4;
                final String className = UProcLog.class.getName();

                while (i < stackTraceElements.length
                    && stackTraceElements[i].getClassName().equals(className)) {
                    i++;
                }

                // Either first outside of UProcLog or out of range.
                if (i >= stackTraceElements.length) {
                    break;
                }

                stackTraceElement = stackTraceElements[i];
            } while (false);

            if (null != stackTraceElement) {
                StringBuilder sb = new StringBuilder(256);
                String fileName = stackTraceElement.getFileName();

                // Example output: ChildProcess.java:78 setRealMode.
                sb.append(fileName)
                    .append(':')
                    .append(stackTraceElement.getLineNumber())
                    .append(' ')
                    .append(stackTraceElement.getMethodName());
                stackTrace = sb.toString();
            }
        }

        int length = tag.length() + msg.length() + stackTrace.length() + 32;
        StringBuilder buffer = new StringBuilder(length);
        if (stackTrace.length() > 0) {
            buffer.append('[').append(stackTrace).append(']').append(' ');
        }
        // The session id appears only when it is positive; it stays -1 until configure sets it.
        if (sessionId > 0) {
            buffer.append('[').append(sessionId).append(']').append(' ');
        }

        msg = buffer.append(tag).append(' ').append(msg).toString();

        // Every line is written under UProcLog.logTag, and the caller's tag becomes part of the
        // message, as in [3] <tag> <message>.
        FallbackLog.println(level, logTag, msg);

        // A throwable is written as a second line holding its stack trace.
        if (null != tr) {
            FallbackLog.println(level, logTag, Log.getStackTraceString(tr));
        }

        if (level >= Log.INFO) {
            if (org.chromium.base.global_settings.e.r()) {
                long time = System.currentTimeMillis();
                // levelMap is indexed by the Android priority, so INFO becomes 1.
                KLogImpl.a(time, android.os.Process.myPid(), android.os.Process.myTid(), LogLevelMap.levelMap[level], UProcLog.logTag, msg, tr);
            }
        }
    }

    public static void infoFormat(String tag, String format, Object... args) {
        // Checking the level first skips the formatting work for lines that will be dropped.
        if (isLoggable(Log.INFO)) return;
        String message = ServiceUtils.formatMessage(format, args);
        Throwable tr = ServiceUtils.extractThrowable(args);
        if (null != tr) {
            logInternal(Log.INFO, tag, message, tr, true);
        } else {
            info(tag, message);
        }
    }

    public static void warnFormat(String tag, String format, Object... args) {
        if (isLoggable(Log.WARN)) return;
        String message = ServiceUtils.formatMessage(format, args);
        Throwable tr = ServiceUtils.extractThrowable(args);
        if (null != tr) {
            warnWithThrowable(tag, message, tr);
        } else {
            warn(tag, message);
        }
    }

    //CHECKSTYLE:OFF
    public static void errorFormat(String tag, String format, Object... args) {
        //CHECKSTYLE:ON
        if (isLoggable(Log.ERROR)) return;
        String message = ServiceUtils.formatMessage(format, args);
        Throwable tr = ServiceUtils.extractThrowable(args);
        if (null != tr) {
            errorWithThrowable(tag, message, tr);
        } else {
            error(tag, message);
        }
    }

    /**
     * Fills the fixed pattern %s <- %s%s from args and never looks up the caller location.
     */
    static void logFormatted(int level, String tag, Object... args) {
        if (isLoggable(level)) return;
        String message = ServiceUtils.formatMessage("%s <- %s%s", args);
        Throwable tr = ServiceUtils.extractThrowable(args);
        logInternal(level, tag, message, tr, false);
    }

    // Returns true when the message is to be dropped.
    private static boolean isLoggable(int level) {
        // Only DEBUG and lower are dropped, and only while ProcDebugFlags.logEnabled is false.
        return !ProcDebugFlags.logEnabled && level <= Log.DEBUG;
    }

    /**
     * Each call prefixes the current tag: type 0 gives [<type name><index>]u4proc, type 1 gives
     * [<type name>]u4proc, and other types keep the tag. The session id is set in every case.
     */
    public static void configure(int processType, int processIndex, int launcherSessionId) {
        String tag = UProcLog.logTag;
        if (processType == 0) {
            tag = String.format(Locale.ENGLISH, "[%s%d]%s",
                    ProcTypeNames.nameOf(processType),
                    processIndex, tag);
        } else if (processType == 1) {
            tag = String.format(Locale.ENGLISH, "[%s]%s",
                    ProcTypeNames.nameOf(processType),
                    tag);
        }
        UProcLog.logTag = tag;
        UProcLog.sessionId = launcherSessionId;
    }

    //CHECKSTYLE:OFF
    public static void error(String tag, String message) {
        //CHECKSTYLE:ON
        logInternal(Log.ERROR, tag, message, null, true);
    }

    //CHECKSTYLE:OFF
    public static void errorWithThrowable(String tag, String message, Throwable t) {
        //CHECKSTYLE:ON
        logInternal(Log.ERROR, tag, message, t, true);
    }

    public static void info(String tag, String message) {
        logInternal(Log.INFO, tag, message, null, true);
    }

    public static void warnWithThrowable(String tag, String message, Throwable t) {
        logInternal(Log.WARN, tag, message, t, true);
    }

    public static void warn(String tag, String message) {
        logInternal(Log.WARN, tag, message, null, true);
    }
}
