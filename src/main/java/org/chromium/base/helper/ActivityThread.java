/*
 * Holds one Application in a volatile static, readable from any thread; null until setApplication
 * runs.
 */
package org.chromium.base.helper;

import android.app.Application;

public final class ActivityThread {
    private static volatile Application sApplication;

    public static void setApplication(Application app) {
        sApplication = app;
    }

    public static Application currentApplication() {
        return sApplication;
    }
}
