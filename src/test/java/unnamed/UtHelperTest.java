package unnamed;

import static org.junit.Assert.assertEquals;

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
 * Job 13.1: control clicks and field events reach the UT tracker, and none are sent while the app
 * is in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class UtHelperTest {

    private static List<Map<String, String>> hits() {
        return UTAnalytics.getInstance().getDefaultTracker().getSentHits();
    }

    @Test
    public void clicksAndFieldEventsGoToTheTracker() {
        int before = hits().size();

        UtHelper.trackControlClick("Page_Home", "search");
        HashMap<String, String> params = new HashMap<>();
        params.put("_field_event_id", "9");
        UtAnalyticsHelper.sendFieldEventMap("Page_Application", "mtop_monitor", params);

        List<Map<String, String>> hits = hits();
        Map<String, String> click = hits.get(before);
        assertEquals("Page_Home", click.get(UTHitBuilders.FIELD_PAGE));
        assertEquals("Page_Home_Button-search", click.get(UTHitBuilders.FIELD_ARG1));
        assertEquals("2101", click.get(UTHitBuilders.FIELD_EVENT_ID));
        assertEquals("2201", hits.get(before + 1).get(UTHitBuilders.FIELD_EVENT_ID));
    }

    @Test
    public void nothingIsSentInTheBackgroundOrWithoutAControl() {
        SharedPreUtils.getInstance().saveStorage("isAppForground", false);
        int before = hits().size();

        UtHelper.trackControlClick("Page_Home", "search");
        UtAnalyticsHelper.sendFieldEventMap("Page_Home", "x", null);
        SharedPreUtils.getInstance().saveStorage("isAppForground", true);
        UtHelper.trackControlClick("Page_Home", "");

        assertEquals(before, hits().size());
    }
}
