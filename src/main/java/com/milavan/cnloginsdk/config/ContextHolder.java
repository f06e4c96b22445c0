package com.milavan.cnloginsdk.config;

import android.content.Context;

import com.milavan.wireless.MilavanApplication;

/**
 * The application context the login SDK works with: the app that hosts it.
 */
public class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        // Null until the application instance exists; the application context holds no activity.
        MilavanApplication app = MilavanApplication.getInstance();
        return app == null ? null : app.getApplicationContext();
    }
}
