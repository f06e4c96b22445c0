// Stand-in for the init scheduler itself (com.alibaba.android.initscheduler, obfuscated name b):
// keeps the job groups by action, runs one for a process, and keeps how long each job and the
// whole flow ("Main Flow") took, in milliseconds.
package com.alibaba.android.initscheduler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class b {
    public static final String MAIN_FLOW = "Main Flow";

    /** Told of each job that throws. */
    public interface ErrorHandler {
        void onError(String jobName, Throwable error);
    }

    private static final b INSTANCE = new b();

    private final Map<String, a_2> flows = new ConcurrentHashMap<>();
    private final Map<String, Long> costs = new ConcurrentHashMap<>();
    private volatile ErrorHandler errorHandler;

    public static b i() {
        return INSTANCE;
    }

    public void a(Map<String, a_2> groups) {
        flows.putAll(groups);
    }

    public void a(ErrorHandler handler) {
        this.errorHandler = handler;
    }

    /** Runs the group registered under action for processName; false when there is none. */
    public boolean a(String action, String processName) {
        a_2 flow = flows.get(action);
        if (flow == null) {
            return false;
        }
        long start = System.currentTimeMillis();
        flow.run(processName, this);
        costs.put(MAIN_FLOW, System.currentTimeMillis() - start);
        return true;
    }

    /** The time a job (or "Main Flow") took, or null when it has not run. */
    public Object get(String name) {
        return costs.get(name);
    }

    void record(String name, long millis) {
        costs.put(name, millis);
    }

    void onJobError(String name, Throwable error) {
        ErrorHandler handler = errorHandler;
        if (handler != null) {
            handler.onError(name, error);
        }
    }
}
