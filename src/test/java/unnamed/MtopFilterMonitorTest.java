package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ut.mini.UTAnalytics;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With no instance named, the monitor finds every Mtop instance by reflection and puts its filter
 * on each, so a call on any of them is recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class MtopFilterMonitorTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    @Test
    public void initMonitorReachesEveryInstance() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}"));
        server.start();
        // The start's jobs (the monitor's ad-slot query among them) ask before the gateway is set.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.setProperty("mtop.gateway", server.url("/gw/").toString());
        Mtop mtop = Mtop.instance("FILTER_TEST", RuntimeEnvironment.getApplication(), null);
        MtopFilterMonitor.initMonitor();
        int before = UTAnalytics.getInstance().getDefaultTracker().getSentHits().size();

        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.test.station.list");
        request.setVersion("1.0");
        request.setData("{}");
        new MtopBuilder(mtop, request, null).syncRequest();

        List<Map<String, String>> hits = UTAnalytics.getInstance().getDefaultTracker().getSentHits();
        Map<String, String> found = null;
        for (Map<String, String> hit : hits.subList(before, hits.size())) {
            if (hit.containsKey("apiName")) {
                found = hit;
            }
        }
        assertNotNull(found);
        assertEquals("mtop.test.station.list", found.get("apiName"));
    }
}
