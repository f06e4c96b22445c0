// Stand-in for DinamicX's monitor: errors are reported to the log, as no monitoring service is here.
package com.taobao.android.dinamicx.monitor;

import android.util.Log;

public class DinamicXMonitor {
    public static void reportError(String biz, Object template, String module, String point, int code, String reason) {
        Log.e("DinamicX", biz + "/" + module + "/" + point + " " + code + ": " + reason);
    }
}
