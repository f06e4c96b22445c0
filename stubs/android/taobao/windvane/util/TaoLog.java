// Stand-in for WindVane's logger (android.taobao.windvane.util.TaoLog): writes through the ILog set, else android.util.Log.
package android.taobao.windvane.util;

import android.taobao.windvane.util.log.ILog;
import android.util.Log;

public class TaoLog {
    private static volatile ILog impl;
    private static volatile boolean enabled = true;

    public static void setImpl(ILog log) { impl = log; }

    public static void setLogSwitcher(boolean on) { enabled = on; }

    public static void d(String tag, String msg) {
        if (!enabled) return;
        ILog log = impl;
        if (log != null) log.d(tag, msg); else Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (!enabled) return;
        ILog log = impl;
        if (log != null) log.e(tag, msg); else Log.e(tag, String.valueOf(msg));
    }
}
