// Stand-in for AppMonitor (com.alibaba.mtl.appmonitor, obfuscated name a_2; AppMonitor is its public
// face): there is no monitor server, so registrations and the points committed are kept in memory,
// newest last, for the app to read back. a_3 = alarms, b = counters, d = stats.
package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class a_2 {
    private static final Map<String, Object[]> REGISTERED = new ConcurrentHashMap<>();
    private static final List<String[]> COMMITS = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, Long> BEGUN = new ConcurrentHashMap<>();

    public static void a(String module, String point, MeasureSet measures, DimensionSet dimensions) {
        REGISTERED.put(module + "/" + point, new Object[]{measures, dimensions});
    }

    public static boolean isRegistered(String module, String point) {
        return REGISTERED.containsKey(module + "/" + point);
    }

    /** Each commit as {kind, module, point, detail...}, oldest first. */
    public static List<String[]> commits() {
        synchronized (COMMITS) {
            return new ArrayList<>(COMMITS);
        }
    }

    static void record(String... entry) {
        COMMITS.add(entry);
    }

    /** Alarms: success or failure of a point. */
    public static class a_3 {
        public static void commitSuccess(String module, String point) {
            record("alarm", module, point, "success", null);
        }

        public static void commitSuccess(String module, String point, String arg) {
            record("alarm", module, point, "success", arg);
        }

        public static void commitFail(String module, String point, String errorCode, String errorMsg) {
            record("alarm", module, point, "fail", null, errorCode, errorMsg);
        }

        public static void commitFail(String module, String point, String arg, String errorCode, String errorMsg) {
            record("alarm", module, point, "fail", arg, errorCode, errorMsg);
        }
    }

    /** Counters. */
    public static class b {
        public static void a(String module, String point, double value) {
            record("counter", module, point, null, String.valueOf(value));
        }

        public static void a(String module, String point, String arg, double value) {
            record("counter", module, point, arg, String.valueOf(value));
        }
    }

    /** Stats: values of the registered measures under dimension values, and timed events. */
    public static class d {
        public static void a(String module, String point, double value) {
            record("stat", module, point, null, String.valueOf(value));
        }

        public static void a(String module, String point, DimensionValueSet dimensions, MeasureValueSet measures) {
            // Only the measure names are recorded, not their values, unlike AppMonitor, which
            // reports the values.
            record("stat", module, point, dimensions == null ? null : dimensions.getMap().toString(),
                    measures == null ? null : String.valueOf(measures.getMap().keySet()));
        }

        public static void f(String module, String point, String measure) {
            BEGUN.put(module + "/" + point + "/" + measure, System.currentTimeMillis());
        }

        public static void g(String module, String point, String measure) {
            Long start = BEGUN.remove(module + "/" + point + "/" + measure);
            if (start != null) {
                record("stat", module, point, measure, String.valueOf(System.currentTimeMillis() - start));
            }
        }
    }
}
