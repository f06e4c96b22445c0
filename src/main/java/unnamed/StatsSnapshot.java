/*
 * Pairs the proxy and method statistics maps, keyed by proxy name, that
 * StatsManager.snapshotAndReset takes together.
 */
package unnamed;

import java.util.Map;

public class StatsSnapshot {

    public final Map<String, ProxyStats> proxyStats;
    public final Map<String, MethodStats> methodStats;

    public StatsSnapshot(Map<String, ProxyStats> proxyStats, Map<String, MethodStats> methodStats) {
        this.proxyStats = proxyStats;
        this.methodStats = methodStats;
    }
}
