// Stand-in for the APM SDK's work-thread holder under its shipped short name (com.taobao.monitor.impl.common.e):
// one background handler thread.
package com.taobao.monitor.impl.common;

import android.os.Handler;
import android.os.HandlerThread;

public class e {
    private static e instance;
    private final Handler handler;

    private e() {
        HandlerThread thread = new HandlerThread("APM-Monitor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized e a() {
        if (instance == null) {
            instance = new e();
        }
        return instance;
    }

    public Handler n() {
        return handler;
    }
}
