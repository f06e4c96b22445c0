// Stand-in for DinamicX's exception helper: logs an exception and gives its stack trace as text.
package com.taobao.android.dinamicx.exception;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHelper {
    public static void logException(Throwable e) {
        Log.e("DinamicX", "exception", e);
    }

    public static String getStackTrace(Throwable e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
