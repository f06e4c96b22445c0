// Stand-in for the mtop SDK's logger (mtopsdk.common.util.TBSdkLog): writes to android.util.Log.
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {
    private static boolean printLog = true;

    public static void setPrintLog(boolean enable) { printLog = enable; }

    /**
     * Does nothing here, unlike the SDK, which switches its TLog output.
     */
    public static void setTLogEnabled(boolean enable) { }

    public static void d(String tag, String msg) { if (printLog) Log.d(tag, String.valueOf(msg)); }

    public static void i(String tag, String msg) { if (printLog) Log.i(tag, String.valueOf(msg)); }

    public static void w(String tag, String msg) { if (printLog) Log.w(tag, String.valueOf(msg)); }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

    public static void e(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
}
