/*
 * Keeps per-result statistics for one sensitive API, giving each distinct return value its own
 * ResultStats, up to StatsManager's maxResults. recordResult decides whether a result gets an
 * entry, and record then counts the call only against an existing entry, so StatsManager calls
 * them in that order.
 */
package unnamed;

import com.alibaba.wireless.security.aopsdk.Invocation;

import java.util.HashMap;
import java.util.Map;

public class ProxyStats extends StatsRecord {

    public final String proxyName;
    /**
     * Created only when the decision is enabled. recordResult and record both dereference it, so
     * neither may be called on an instance built with a disabled or null decision.
     */
    public Map<Object, ProxyStats.ResultStats> resultStats;

    public ProxyStats(Invocation invocation, long currentTimestamp, PrivacyApiRegistry.Decision decision) {
        proxyName = invocation.getProxyName();
        if (decision != null && decision.enabled) {
            resultStats = new HashMap<>();
            recordResult(invocation);
        }

    }

    /**
     * Returns true only when this call added a new entry; blocked invocations and results already
     * stored add nothing. For example, with maxResults 5 and five results stored, a sixth distinct
     * result is dropped, and its later record calls are ignored.
     */
    public boolean recordResult(Invocation invocation) {
        Object result = invocation.getResult();
        boolean keepCollecting = false;
        synchronized (this) {
            if (!invocation.shouldBlock() && !resultStats.containsKey(result)) {
                if (resultStats.size() < StatsManager.getInstance().maxResults) {
                    resultStats.put(result, new ProxyStats.ResultStats(result));
                    keepCollecting = true;
                }
            }
        }
        return keepCollecting;
    }

    @Override
    public int hashCode() {
        return proxyName.hashCode();
    }

    @Override
    public void record(Invocation invocation, boolean isCan) {
        synchronized (this) {
            Object result = invocation.getResult();
            ProxyStats.ResultStats resultStats1 = resultStats.get(result);
            if (resultStats1 != null) {
                resultStats1.record(invocation, isCan);
            }
        }
    }

    public static class ResultStats extends StatsRecord {

        public final Object result;

        public ResultStats(Object result) {
            this.result = result;
        }

        @Override
        public String toString() {

            return callCount.get() + "|" +
                    blockCount.get() + "|" + getTimestamp() + "|0|" +
                    getTimestamp() + "|" + lastCallTime.get() +
                    "|" + ValueFormatter.format(result);
        }
    }
}
