// Stand-in for the APM SDK's listener registry (com.taobao.application.common, obfuscated name b).
// The APM's launch detection is not rebuilt, so the listeners it keeps are never told of a launch;
// callers fall back to their own timers.
package com.taobao.application.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class b {
    private static final List<Apm.OnAppLaunchListener> launchListeners = new CopyOnWriteArrayList<>();

    public static void a(Apm.OnAppLaunchListener listener) {
        if (listener != null) {
            launchListeners.add(listener);
        }
    }
}
