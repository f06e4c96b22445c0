// Stand-in for the init scheduler's job group (com.alibaba.android.initscheduler, obfuscated name a_2):
// jobs added with a priority, a name, a process selector, whether they block the flow, and a delay.
// run() executes, lowest priority number first and in the order added, the jobs whose selector
// accepts the process: blocking jobs at once on the calling thread, the others (and delayed ones)
// afterwards on the main looper. A job that throws is handed to the error handler and the flow goes on.
package com.alibaba.android.initscheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class a_2 {

    static final class Entry {
        final int priority;
        final String name;
        final IInitJob job;
        final IProcessSelector selector;
        final boolean blocking;
        final int delayMillis;

        Entry(int priority, String name, IInitJob job, IProcessSelector selector, boolean blocking, int delayMillis) {
            this.priority = priority;
            this.name = name;
            this.job = job;
            this.selector = selector;
            this.blocking = blocking;
            this.delayMillis = delayMillis;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public a_2 a(int priority, String name, IInitJob job, IProcessSelector selector, boolean blocking, int delayMillis) {
        entries.add(new Entry(priority, name, job, selector, blocking, delayMillis));
        return this;
    }

    /** The names of the jobs that run in processName, in the order they run. */
    public List<String> jobsFor(String processName) {
        List<String> names = new ArrayList<>();
        for (Entry e : ordered(processName)) {
            names.add(e.name);
        }
        return names;
    }

    private List<Entry> ordered(String processName) {
        List<Entry> selected = new ArrayList<>();
        for (Entry e : entries) {
            if (e.selector == null || e.selector.isSelectedProcess(processName)) {
                selected.add(e);
            }
        }
        Collections.sort(selected, (x, y) -> Integer.compare(x.priority, y.priority));
        return selected;
    }

    void run(String processName, b scheduler) {
        Handler main = new Handler(Looper.getMainLooper());
        for (Entry e : ordered(processName)) {
            if (e.blocking && e.delayMillis <= 0) {
                runJob(e, scheduler);
            } else {
                main.postDelayed(() -> runJob(e, scheduler), Math.max(0, e.delayMillis));
            }
        }
    }

    private static void runJob(Entry e, b scheduler) {
        long start = System.currentTimeMillis();
        try {
            e.job.execute(e.name);
        } catch (Throwable t) {
            scheduler.onJobError(e.name, t);
        }
        scheduler.record(e.name, System.currentTimeMillis() - start);
    }
}
