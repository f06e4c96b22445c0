package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.analytics.core.model.LogField;
import com.appsflyer.AppsFlyerLib;
import com.milavan.wireless.utils.SharedPreUtils;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 13.1: control clicks and field events reach the UT tracker (the start's tracker hook passes
 * sign-ups on to AppsFlyer), and none are sent while the app is in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class UtHelperTest {

    private static List<Map<String, String>> hits() {
        // The app's own mtop calls (the monitor's ad-slot query) are reported beside, as they finish.
        List<Map<String, String>> hits = UTAnalytics.getInstance().getDefaultTracker().getSentHits();
        // Leaves out the mtop reports, which arrive at times of their own and would shift the
        // indexes.
        hits.removeIf(hit -> hit.containsKey("apiName"));
        return hits;
    }

    @Test
    public void clicksAndFieldEventsGoToTheTracker() {
        // Hits from start-up and from earlier tests stay in the tracker, so only those after this
        // count are read.
        int before = hits().size();

        UtHelper.trackControlClick("Page_Home", "search");
        HashMap<String, String> params = new HashMap<>();
        params.put("_field_event_id", "9");
        UtAnalyticsHelper.sendFieldEventMap("Page_Application", "mtop_monitor", params);

        List<Map<String, String>> hits = hits();
        Map<String, String> click = hits.get(before);
        assertEquals("Page_Home", click.get(UTHitBuilders.FIELD_PAGE));
        // arg1 is made of the page, "_Button-" and the control name.
        assertEquals("Page_Home_Button-search", click.get(UTHitBuilders.FIELD_ARG1));
        // A control click is sent with event id 2101 and a field event map with 2201, in call
        // order.
        assertEquals("2101", click.get(UTHitBuilders.FIELD_EVENT_ID));
        assertEquals("2201", hits.get(before + 1).get(UTHitBuilders.FIELD_EVENT_ID));
    }

    @Test
    public void nothingIsSentInTheBackgroundOrWithoutAControl() {
        // "isAppForground" is the stored key as it is spelled; false stops both kinds of hit.
        SharedPreUtils.getInstance().saveStorage("isAppForground", false);
        int before = hits().size();

        UtHelper.trackControlClick("Page_Home", "search");
        UtAnalyticsHelper.sendFieldEventMap("Page_Home", "x", null);
        // Foreground again, so the next call shows that an empty control name alone sends nothing.
        SharedPreUtils.getInstance().saveStorage("isAppForground", true);
        UtHelper.trackControlClick("Page_Home", "");

        assertEquals(before, hits().size());
    }

    /** The start hooks the app's tracker into UT; the sign-up success hit that the binding SDK sends is passed on to AppsFlyer. */
    @Test
    public void registrationSuccessHitIsPassedOnToAppsFlyer() {
        Map<String, String> hit = new HashMap<>();
        hit.put(LogField.PAGE.toString(), "Page_UccBind");
        hit.put(LogField.ARG1.toString(), "UccBind_registerSuc");
        hit.put(LogField.EVENTID.toString(), "19999");
        // Sent straight to UT, as the binding SDK would send it, so that the app's hook sees it on
        // the way.
        UTAnalytics.getInstance().getDefaultTracker().send(hit);

        List<AppsFlyerLib.Event> events = AppsFlyerLib.getInstance().getLoggedEvents();
        // The hook logs two events in order: af_register_success with source "tb", then
        // af_register_success_tb.
        assertEquals("af_register_success", events.get(events.size() - 2).name);
        assertEquals("tb", events.get(events.size() - 2).values.get("source"));
        assertEquals("af_register_success_tb", events.get(events.size() - 1).name);
    }
}
