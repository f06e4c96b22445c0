/*
 * Fills DisplayMetrics with the display's real size when Display.getRealMetrics is available, and
 * otherwise with its ordinary metrics.
 */
package org.chromium.base.helper;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

public final class DisplayHelper {

    /**
     * Looked up once at class load; a failed lookup leaves this null, which selects the getMetrics
     * fallback.
     */
    private static Method methodGetRealMetrics;
    static {
        try {
            methodGetRealMetrics = Display.class
                    .getMethod("getRealMetrics", DisplayMetrics.class);
        } catch (Throwable t) {
            // do nothing
        }
    }

    public static void getRealMetrics(Display display, DisplayMetrics metrics) {
        if (methodGetRealMetrics == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getMetrics(metrics);
            return;
        }
        try {
            methodGetRealMetrics.invoke(display, metrics);
        } catch (Throwable t) {
            // A failed call is only printed, leaving metrics as the caller passed them.
            t.printStackTrace();
        }
    }

    private static Class displayClass = Display.class ;
}
