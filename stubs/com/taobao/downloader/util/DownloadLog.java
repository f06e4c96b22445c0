// Stand-in for the downloader SDK (com.taobao.downloader): its log, written to android.util.Log as
// "message [seq] key=value ...".
package com.taobao.downloader.util;

import android.util.Log;

public class DownloadLog {
    /** 0 debug-all, 1 debug, 2 info, 3 warn, 4 error: levels below this are not printed. */
    public static int logLevel = 1;

    public static boolean isPrintLog(int level) {
        return level >= logLevel;
    }

    public static void g(String tag, String msg, String seq, Object... kv) {
        if (isPrintLog(0)) {
            Log.v(tag, format(msg, seq, kv));
        }
    }

    public static void d(String tag, String msg, String seq, Object... kv) {
        if (isPrintLog(1)) {
            Log.d(tag, format(msg, seq, kv));
        }
    }

    public static void i(String tag, String msg, String seq, Object... kv) {
        if (isPrintLog(2)) {
            Log.i(tag, format(msg, seq, kv));
        }
    }

    public static void w(String tag, String msg, String seq, Object... kv) {
        if (isPrintLog(3)) {
            Log.w(tag, format(msg, seq, kv));
        }
    }

    public static void e(String tag, String msg, String seq, Object... kv) {
        if (isPrintLog(4)) {
            Log.e(tag, format(msg, seq, kv));
        }
    }

    private static String format(String msg, String seq, Object... kv) {
        StringBuilder sb = new StringBuilder(msg);
        if (seq != null) {
            sb.append(" [").append(seq).append(']');
        }
        for (int i = 0; i < kv.length; i++) {
            sb.append(i % 2 == 0 ? " " : "=").append(kv[i]);
        }
        return sb.toString();
    }
}
