/*
 * Checks StatsManager's counters for privacy-sensitive API calls together with
 * PrivacyApiRegistry's sensitive list. recordResult counts every call per method; only for APIs on
 * the loaded list does it also keep per-result counts in proxyStats. Both are singletons, so each
 * test loads its own list and the stats are reset first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job 13.7: privacy-sensitive API calls are counted per method, with their distinct results for
 * the APIs on the sensitive list.
 */
public class StatsManagerTest {

    @Test
    public void sensitiveCallsAreCountedWithTheirResults() {
        StatsManager manager = StatsManager.getInstance();
        // Clears counts left over from earlier recording so the totals start at zero.
        manager.snapshotAndReset();
        String api = "android.net.ConnectivityManager.getActiveNetworkInfo()";
        // Loading a list that holds just this API keeps the result independent of any list the
        // other test loaded.
        PrivacyApiRegistry.getInstance().loadSensitiveApis("[\"" + api + "\"]");

        manager.recordResult(api, "wifi");
        manager.recordResult(api, "wifi");
        manager.recordResult(api, "4g");
        // A method that is not on the list still gets its call counted, with an int result.
        manager.recordResult("a.B.notSensitive()", 1);

        MethodStats method = manager.methodStats.get(api);
        assertEquals(3, method.callCount.get());
        // All three sensitive calls show up in both callCount and blockCount.
        assertEquals(3, method.blockCount.get());
        // toString splits the API at its last dot into class and method, drops the parentheses,
        // and joins them with the two counts using "|".
        assertTrue(method.toString().startsWith("android.net.ConnectivityManager|getActiveNetworkInfo|3|3|"));
        ProxyStats proxy = manager.proxyStats.get(api);
        // Results are grouped by value: "wifi" twice and "4g" once make two groups.
        assertEquals(2, proxy.resultStats.size());
        assertEquals(2, proxy.resultStats.get("wifi").callCount.get());
        assertFalse(manager.proxyStats.containsKey("a.B.notSensitive()"));
        assertEquals(1, manager.methodStats.get("a.B.notSensitive()").callCount.get());
    }

    @Test
    public void aLoadedListReplacesTheDefaultOneAndBadJsonKeepsIt() {
        PrivacyApiRegistry registry = PrivacyApiRegistry.getInstance();
        // The loaded list takes the place of the default entries instead of adding to them.
        registry.loadSensitiveApis("[\"x.Y.z()\"]");
        assertTrue(registry.sensitiveApis.contains("x.Y.z()"));
        assertFalse(registry.sensitiveApis.contains("android.net.ConnectivityManager.getActiveNetworkInfo()"));
        // Text that does not parse as JSON leaves the previously loaded list as it was.
        registry.loadSensitiveApis("not json");
        assertTrue(registry.sensitiveApis.contains("x.Y.z()"));
    }
}
