// Stand-in for the UC SDK's start of the UC core (the SDK is not in the tree). As the SDK does, it
// finds the core's classes by name and drives the core's start-up steps in the order of the core's
// start-up interface (IStartupController): the compatibility check, the authorisation with the
// app's keys, then the engine, whose start ends where the kernel's native library loads (the
// kernel is not rebuilt). The core's start-up controller itself is not in the build, so the steps
// are reached through the glue classes that it calls (CoreAuth, WebViewEngine). A step that
// refuses stops the start: the SDK then serves pages with the system WebView, and logs why under
// the tag "UCCore".
package com.uc.webview.internal;

import android.content.Context;
import android.util.Log;

import com.uc.webview.base.UCKnownException;

import java.lang.reflect.InvocationTargetException;

public final class CoreStartup {
    private static final String TAG = "UCCore";

    private CoreStartup() {
    }

    public static void start(Context context, String[] appKeys) {
        try {
            call("com.uc.sdk_glue.auth.CoreAuth", "checkAndroidVersion", new Class[0]);
            call("com.uc.sdk_glue.auth.CoreAuth", "checkAuth", new Class[] {Context.class, String[].class},
                    context, appKeys);
            call("com.uc.sdk_glue.webkit.WebViewEngine", "init", new Class[] {Context.class}, context);
            Log.i(TAG, "core started");
        } catch (UCKnownException e) {
            Log.w(TAG, "core start stopped: " + e.a() + ", the system WebView serves", e);
        }
    }

    private static void call(String className, String method, Class<?>[] types, Object... args) {
        try {
            Class.forName(className).getMethod(method, types).invoke(null, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
