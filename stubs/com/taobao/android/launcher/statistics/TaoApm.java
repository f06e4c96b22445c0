// Stand-in for the launcher's APM task timer (com.taobao.android.launcher.statistics.TaoApm): it
// keeps the start and end time of each named task; there is no APM server.
package com.taobao.android.launcher.statistics;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TaoApm {
    private static final Map<String, Long> started = new ConcurrentHashMap<>();
    private static final Map<String, Long> durations = new ConcurrentHashMap<>();

    private TaoApm() {
    }

    public static void startTask(String name) {
        started.put(name, SystemClock.elapsedRealtime());
    }

    public static void endTask(String name) {
        Long start = started.remove(name);
        if (start != null) {
            durations.put(name, SystemClock.elapsedRealtime() - start);
        }
    }
}
