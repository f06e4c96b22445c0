// Stand-in for the UC SDK's stats manager: keeps committed records and sends the pending ones
// when it is time to (here: to the log, as no stats backend is rebuilt).
package com.uc.webview.internal.stats;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StatsManager {
    private static final List<Map<String, Object>> pending = new ArrayList<>();
    private static final List<Map<String, Object>> sent = new ArrayList<>();

    public static synchronized void commit(String event, Map params) {
        Map<String, Object> record = new HashMap<>();
        if (params != null) {
            record.putAll(params);
        }
        record.put("ev", event);
        pending.add(record);
    }

    public static void commitOnAppropriateTime() {
        timeToCommit();
    }

    public static synchronized void timeToCommit() {
        for (Map<String, Object> r : pending) {
            Log.i("StatsManager", "send " + r);
        }
        sent.addAll(pending);
        pending.clear();
    }

    public static synchronized List<Map<String, Object>> sentRecords() {
        return new ArrayList<>(sent);
    }
}
