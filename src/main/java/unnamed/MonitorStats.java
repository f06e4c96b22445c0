/*
 * Keeps one lazily created shared instance. init and commitStat have empty bodies, so calls to
 * them change nothing and record nothing.
 */
package unnamed;

import java.util.Map;

/**
 * 功能监控
 */
@Deprecated
public class MonitorStats {
    private static MonitorStats instance;

    public static MonitorStats getInstance() {
        if (instance == null) {
            synchronized (MonitorStats.class) {
                if (instance == null) {
                    instance = new MonitorStats();
                }
            }
        }
        return instance;
    }

    public void init() {
    }

    public void commitStat(String module, String monitorPoint, Map<String, String> dimensionValues,
                           Map<String, Double> measureValues) {
    }

}
