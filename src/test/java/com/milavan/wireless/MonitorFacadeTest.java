package com.milavan.wireless;

import static org.junit.Assert.assertEquals;

import com.milavan.wireless.adapter.OrangeConfigListener;
import com.milavan.wireless.components.init.Initscheduler.initjob.MilavanMonitorInitJob;
import com.ut.mini.UTAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app's monitor, started by its init job: what is committed goes to the collectors of its point. */
@RunWith(RobolectricTestRunner.class)
public class MonitorFacadeTest {

    private static List<Map<String, String>> utHits() {
        // The app's own mtop calls (the monitor's ad-slot query) are reported beside, as they finish.
        List<Map<String, String>> hits = UTAnalytics.getInstance().getDefaultTracker().getSentHits();
        // Every count below goes through this filter, so each comparison counts only the monitor's
        // own commits.
        hits.removeIf(hit -> hit.containsKey("apiName"));
        return hits;
    }

    @Test
    public void committedItemsReachTheCollectorsOfTheirPointOnlyWhileTheSwitchIsOn() {
        new MilavanMonitorInitJob().execute("monitor");
        // The baseline is taken after the init job, because starting the monitor may already send
        // hits.
        int before = utHits().size();
        // Without the Orange switch the monitor collects nothing.
        MonitorFacade.getInstance().commitFailWithModule("CN_Mtop", "Mtop_Response", "E1", "boom", new HashMap());
        assertEquals(before, utHits().size());

        // This listener turns collection on through getOpenAllMonitor. The empty monitor list
        // leaves each point to its local strategy.
        MonitorFacade.getInstance().init(MilavanApplication.getInstance(), new OrangeConfigListener() {
            @Override
            public String getOpenAllMonitor() {
                return "true";
            }

            @Override
            public String getMonitorList() {
                return "[]";
            }
        }, null);
        // A point whose local strategy names UT is sent to UT with its error.
        MonitorFacade.getInstance().commitFailWithModule("CN_Mtop", "Mtop_Response", "E2", "", new HashMap());
        List<Map<String, String>> hits = utHits();
        assertEquals(before + 1, hits.size());
        Map<String, String> hit = hits.get(hits.size() - 1);
        assertEquals("E2", hit.get("errorCode"));
        // An empty message is sent as DEFAULT, not as a blank value.
        assertEquals("DEFAULT", hit.get("errorMsg"));
        assertEquals("false", hit.get("success"));
        // A point whose strategy leaves UT out (SLS only) sends nothing to UT.
        MonitorFacade.getInstance().commitWithModule("Page_MM_Cpm", "MMCpmExp", new HashMap());
        // The count stays at before + 1.
        assertEquals(before + 1, utHits().size());
    }
}
