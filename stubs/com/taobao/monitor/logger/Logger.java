// Stand-in for the APM SDK's logger (com.taobao.monitor.logger): writes the tag and values to android.util.Log.
package com.taobao.monitor.logger;

import android.util.Log;

import java.util.Arrays;

public class Logger {
    public static void log(String tag, Object... values) {
        Log.d("APM", tag + " " + Arrays.toString(values));
    }
}
