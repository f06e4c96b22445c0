/*
 * Holds a process-wide weak reference to the application context and a log threshold. The
 * reference is replaced only when it is unset or its context has been collected, and a null
 * argument is ignored. The threshold is read from a system property when the class loads and
 * defaults to -1.
 */
package com.uc.media;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.chromium.base.helper.SystemProperties;

public abstract class MediaContextHolder {

    public static int logThreshold = -1;

    private static WeakReference<Context> contextRef;

    static {
        loadLogThreshold();
    }

    public static Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    public static void setContext(Context context) {
        if (context != null && (contextRef == null || contextRef.get() == null)) {
            contextRef = new WeakReference<>(context.getApplicationContext());
        }
    }

    public static void loadLogThreshold() {
        logThreshold = SystemProperties.get("debug.uc.apollo.media.lt", -1);
    }

}
