package com.uc.sdk_glue.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.uc.core.stat.CoreStats;
import com.uc.webview.internal.stats.StatsManager;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2.8: a kernel stats record goes out through the SDK's StatsManager once registered. */
@RunWith(RobolectricTestRunner.class)
public class StatsReporterTest {
    @Test
    public void kernelRecordIsSentAfterRegister() {
        // With no committer, commit returns false and the record goes nowhere.
        CoreStats.setCommitter(null);
        assertFalse(CoreStats.commit("wv_crash", Collections.singletonMap("n", "1")));

        StatsReporter.register();
        // Records from earlier tests may already be in the list. Indexing from this count picks
        // the one committed next.
        int before = StatsManager.sentRecords().size();
        assertTrue(CoreStats.commit("wv_pv", Collections.singletonMap("url", "https://a.test/")));

        Map<String, Object> last = StatsManager.sentRecords().get(before);
        // The event name is stored under "ev", and the record's own entries keep their keys.
        assertEquals("wv_pv", last.get("ev"));
        assertEquals("https://a.test/", last.get("url"));
    }
}
