// Stand-in for Dinamic's log (com.taobao.android.dinamic.log.DinamicLog): Android's log.
package com.taobao.android.dinamic.log;

import android.util.Log;

public class DinamicLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
