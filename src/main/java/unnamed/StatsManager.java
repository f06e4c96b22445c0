/*
 * Collects call statistics for intercepted methods in two maps keyed by proxy name: a MethodStats
 * for every call, and a ProxyStats only for names PrivacyApiRegistry lists as sensitive.
 * recordInvocation is the entry point that makes that choice. recordResult builds an Invocation
 * from a signature and a result and feeds it in. snapshotAndReset hands the gathered maps to the
 * caller and starts both over empty.
 */
package unnamed;

import com.alibaba.wireless.security.aopsdk.Invocation;

import java.util.HashMap;
import java.util.Map;

public class StatsManager {

    public static StatsManager instance;
    public final Map<String, MethodStats> methodStats = new HashMap<>();
    public final Map<String, ProxyStats> proxyStats = new HashMap<>();
    /**
     * Cap on the number of distinct results stored per ProxyStats, read by
     * ProxyStats.recordResult.
     */
    public int maxResults = 5;

    public static synchronized StatsManager getInstance() {
        if (instance == null) {
            instance = new StatsManager();
        }
        return instance;
    }


    public void recordMethod(Invocation invocation, boolean shouldBlock) {
        // The lookup runs unlocked first. On a miss it repeats under the lock before creating, so
        // two threads that miss together still end up with one MethodStats per name.
        MethodStats methodStats1 = methodStats.get(invocation.getProxyName());
        if (methodStats1 == null) {
            synchronized (this) {
                methodStats1 = methodStats.get(invocation.getProxyName());
                if (methodStats1 == null) {
                    methodStats1 = new MethodStats(invocation.getProxyName());
                    methodStats.put(invocation.getProxyName(), methodStats1);
                }
            }
        }
        methodStats1.record(invocation, shouldBlock);
    }

    public void recordProxy(Invocation invocation, long currentTimestamp,
            PrivacyApiRegistry.Decision decision, boolean block) {


        // Lookup, creation and both recording calls run under the manager lock, so
        // snapshotAndReset cannot clear the map between them. On first sight of a name, the
        // ProxyStats constructor already stores the result, so the recordResult call just after
        // returns false for it and record then counts it.
        synchronized (this) {
            ProxyStats proxyStats1 = proxyStats
                    .get(invocation.getProxyName());
            if (proxyStats1 == null) {
                proxyStats1 = new ProxyStats(invocation,
                        currentTimestamp, decision);
                proxyStats.put(invocation.getProxyName(), proxyStats1);

            }
            proxyStats1.recordResult(invocation);
            proxyStats1.record(invocation, block);
        }
    }

    public StatsSnapshot snapshotAndReset() {
        synchronized (this) {
            // The snapshot gets new maps but shares the stats objects inside them. After the
            // clear, later calls create fresh entries instead of adding to the snapshot's entries.
            StatsSnapshot snapshot = new StatsSnapshot(
                    new HashMap(proxyStats),
                    new HashMap(methodStats));
            this.proxyStats.clear();
            this.methodStats.clear();
            return snapshot;
        }
    }

    public void recordInvocation(Invocation invocation, long currentTimestamp, boolean block) {

        PrivacyApiRegistry registry = PrivacyApiRegistry.getInstance();
        PrivacyApiRegistry.Decision decision = null;
        String proxyName = invocation.getProxyName();
        if (registry.sensitiveApis.contains(proxyName)) {
            decision = PrivacyApiRegistry.Decision.ENABLED;
        } else {
            decision = PrivacyApiRegistry.Decision.DISABLED;
        }

        recordMethod(invocation, block);

        if (decision != null && decision.enabled) {
            recordProxy(invocation, currentTimestamp, decision, block);
        }
    }


    public void recordResult(String methodSignature, Object methodResult) {

        // The timestamp is in whole seconds (1500 ms gives 1), and the invocation is always
        // recorded with block set to true.
        long currentTimestamp = System.currentTimeMillis() / 1000;
        Invocation invocation = new Invocation(methodSignature, null);
        invocation.setResult(methodResult);
        recordInvocation(invocation, currentTimestamp, true);
    }

    public void setMaxResults(int i) {
    }
}
