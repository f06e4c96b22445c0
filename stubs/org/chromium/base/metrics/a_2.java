// Stand-in for the UC kernel's (obfuscated) scoped timing event org.chromium.base.metrics.a_2:
// measures the time between b(name) and close() and logs it.
package org.chromium.base.metrics;

import android.os.SystemClock;
import android.util.Log;

public final class a_2 implements AutoCloseable {
    private final String name;
    private final long start = SystemClock.elapsedRealtime();

    private a_2(String name) {
        this.name = name;
    }

    public static a_2 b(String name) {
        return new a_2(name);
    }

    /** As b(name); the id names the event for the kernel's trace and is not logged here. */
    public static a_2 a(int id, String name) {
        return new a_2(name);
    }

    @Override
    public void close() {
        // Chromium's ScopedSysTraceEvent opens an Android systrace section; this stub logs the
        // elapsed time instead.
        Log.d("ScopedSysTraceEvent", name + " took " + (SystemClock.elapsedRealtime() - start) + "ms");
    }
}
