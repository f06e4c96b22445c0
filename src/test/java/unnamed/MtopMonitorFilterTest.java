/*
 * Checks that the app's Mtop client, once the start's jobs have run, reports each call to the UT
 * default tracker as a hit carrying the API name, its success, the trace id and the server time,
 * and that it sends no hit for black-listed APIs. Each test queues responses on a MockWebServer,
 * lets the start's pending main-looper work finish, then points the gateway property at the
 * server. A call is made with syncRequest, and only the tracker hits sent after a noted index are
 * inspected.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
 * Job 13.4: the start's mtop job puts the monitor filter on the app's Mtop client, which then
 * records each API's outcome, trace id and server time, and leaves the black-listed APIs out.
 */
@RunWith(RobolectricTestRunner.class)
public class MtopMonitorFilterTest {
    /**
     * Each test enqueues its replies; MockWebServer hands them out in order, one per request.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    private static MtopRequest request(String api) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion("1.0");
        request.setData("{}");
        return request;
    }

    /**
     * Returns the last hit from index from onward that has an apiName, or null if there is none; a
     * hit without that key is not a monitor hit.
     */
    private static Map<String, String> lastMonitorHit(int from) {
        List<Map<String, String>> hits = UTAnalytics.getInstance().getDefaultTracker().getSentHits();
        Map<String, String> found = null;
        for (Map<String, String> hit : hits.subList(from, hits.size())) {
            if (hit.containsKey("apiName")) {
                found = hit;
            }
        }
        return found;
    }

    @Test
    public void eachCallIsRecordedExceptBlackListedOnes() throws Exception {
        // The first reply carries s-rt 12 and EagleEye-TraceId trace-1, which show up in the hit
        // as serverRt and mtopTraceId; the second reply is the one the black-listed call gets.
        server.enqueue(new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}")
                .addHeader("s-rt", "12").addHeader("EagleEye-TraceId", "trace-1"));
        server.enqueue(new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}"));
        server.start();
        // The start's jobs (the monitor's ad-slot query among them) ask before the gateway is set.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The gateway ends with /gw/, so calls land under that path on the server.
        System.setProperty("mtop.gateway", server.url("/gw/").toString());
        Mtop mtop = Mtop.instance(null, RuntimeEnvironment.getApplication(), null);
        // Hits already sent by the start's jobs are skipped by starting the search at this count.
        int before = UTAnalytics.getInstance().getDefaultTracker().getSentHits().size();

        new MtopBuilder(mtop, request("mtop.test.package.query"), null).syncRequest();

        Map<String, String> hit = lastMonitorHit(before);
        assertEquals("mtop.test.package.query", hit.get("apiName"));
        assertEquals("trace-1", hit.get("mtopTraceId"));
        assertEquals("12", hit.get("serverRt"));

        int afterFirst = UTAnalytics.getInstance().getDefaultTracker().getSentHits().size();
        new MtopBuilder(mtop, request("mtop.milavan.guoguo.ads.expose.reply.cn"), null).syncRequest();
        // The expose-reply API is black-listed: its call gets a reply, but no hit with an apiName
        // follows it.
        assertNull(lastMonitorHit(afterFirst));
    }

    @Test
    public void theOutcomeOfACallIsReported() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}"));
        // The same API answered first with SUCCESS and then with a FAIL_BIZ code; the reported
        // success flag is the string "true" or "false".
        server.enqueue(new MockResponse().setBody("{\"ret\":[\"FAIL_BIZ_NO_PARCEL::no parcel\"],\"data\":{}}"));
        server.start();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.setProperty("mtop.gateway", server.url("/gw/").toString());
        Mtop mtop = Mtop.instance(null, RuntimeEnvironment.getApplication(), null);

        int before = UTAnalytics.getInstance().getDefaultTracker().getSentHits().size();
        new MtopBuilder(mtop, request("mtop.test.parcel.detail"), null).syncRequest();
        assertEquals("true", lastMonitorHit(before).get("success"));

        before = UTAnalytics.getInstance().getDefaultTracker().getSentHits().size();
        new MtopBuilder(mtop, request("mtop.test.parcel.detail"), null).syncRequest();
        assertEquals("false", lastMonitorHit(before).get("success"));
    }
}
