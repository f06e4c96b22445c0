// Stand-in for the UC kernel's log sink org.chromium.base.KLogImpl (native kernel not rebuilt):
// writes each line to android.util.Log under the given tag at the given level (0 verbose .. 4 error).
package org.chromium.base;

import android.util.Log;

public final class KLogImpl {
    private KLogImpl() {
    }

    public static void log(int level, String tag, String msg) {
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ERROR, Log.VERBOSE + level)), tag, String.valueOf(msg));
    }

    public static void a(int level, String tag, String msg) {
        log(level, tag, msg);
    }

    public static void a(long time, int pid, int tid, int level, String tag, String msg, Throwable error) {
        log(level, tag, error == null ? msg : msg + '\n' + Log.getStackTraceString(error));
    }

    public static void a() {
    }
}
