// Stand-in for the edge-computing data collectors (com.ali.edgecomputing): keeps which collectors the config turned on.
package com.ali.edgecomputing;

import java.util.HashMap;
import java.util.Map;

public class DataCollector {
    public static final Map<String, String> enabled = new HashMap<>();

    public static synchronized void handleConfigUpdate(Map<String, String> collectors) {
        enabled.clear();
        if (collectors != null) {
            enabled.putAll(collectors);
        }
    }
}
