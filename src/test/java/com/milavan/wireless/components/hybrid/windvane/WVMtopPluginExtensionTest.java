package com.milavan.wireless.components.hybrid.windvane;

import static com.milavan.wireless.components.hybrid.windvane.WVComponentTest.callFromPage;
import static com.milavan.wireless.components.hybrid.windvane.WVComponentTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.milavan.wireless.cnprefetch.task.mtop.RequestPrefetchExtraConfig;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.PrefetchManager;

/**
 * A page's mtop call is answered from PrefetchManager's cache when a prefetched request has the
 * same api, version and data. Otherwise it goes to the local gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class WVMtopPluginExtensionTest {
    /**
     * The %s takes the mail number. prefetch() builds the same api, version and data, so "LP1"
     * matches and "LP2" does not.
     */
    private static final String CALL = "{\"api\":\"mtop.parcel.track\",\"v\":\"1.0\",\"data\":{\"mailNo\":\"%s\"}}";

    private final MockWebServer server = new MockWebServer();
    /**
     * The server dispatches on its own thread while the test thread reads, hence the copy-on-write
     * list and the volatile status.
     */
    private final List<String> trackRequests = new CopyOnWriteArrayList<>();
    private volatile String trackStatus;
    private WebView page;

    @Before
    public void setUp() throws Exception {
        // The start's own requests may reach the gateway too; only the page's API is answered.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any other API gets a 404 and is not recorded, so trackRequests counts only the
                // page's calls.
                if (!request.getPath().contains("mtop.parcel.track")) {
                    return new MockResponse().setResponseCode(404);
                }
                trackRequests.add(request.getPath());
                return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"status\":\"" + trackStatus + "\"}}");
            }
        });
        server.start();
        // The start's jobs (the monitor's ad-slot query among them) ask before the gateway is set.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.setProperty("mtop.gateway", server.url("/gw/").toString());
        shadowOf(Looper.getMainLooper()).idle();
        page = openPage("https://parcel.example/track.html");
    }

    @After
    public void tearDown() throws Exception {
        // The gateway and the prefetch caches are cleared so that a cached answer cannot serve the
        // next test's call.
        System.clearProperty("mtop.gateway");
        PrefetchManager.getInstance().clearCaches();
        server.shutdown();
    }

    @Test
    public void aPageMtopCallWithNothingPrefetchedGoesToTheGateway() throws Exception {
        trackStatus = "sent";

        callFromPage(page, "MtopWVPlugin.send", String.format(CALL, "LP1"));

        String answer = awaitAnswer();
        // Exactly one gateway request means nothing was served from a cache.
        assertEquals(1, trackRequests.size());
        assertTrue(answer, answer.contains("onSuccess") && answer.contains("sent"));
    }

    @Test
    public void aPrefetchedAnswerServesTheSameCallButNotOneWithOtherData() throws Exception {
        prefetch("LP1", "{\"status\":\"prefetched\"}");

        callFromPage(page, "MtopWVPlugin.send", String.format(CALL, "LP1"));
        String answer = awaitAnswer();
        assertTrue(answer, answer.contains("onSuccess") && answer.contains("prefetched"));
        // Zero gateway requests means the prefetched answer served the call.
        assertEquals(0, trackRequests.size());

        // The cache is filled again first. The gateway request for "LP2" then shows that other
        // data does not match, not that the cache was already spent.
        prefetch("LP1", "{\"status\":\"prefetched\"}");
        trackStatus = "fresh";
        callFromPage(page, "MtopWVPlugin.send", String.format(CALL, "LP2"));
        answer = awaitAnswer();
        assertTrue(answer, answer.contains("fresh"));
        assertEquals(1, trackRequests.size());
    }

    private static void prefetch(String mailNo, String data) throws Exception {
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.parcel.track");
        request.setVersion("1.0");
        request.setData("{\"mailNo\":\"" + mailNo + "\"}");
        PrefetchManager.getInstance().cacheRequest(request, "track", new RequestPrefetchExtraConfig());
        MtopResponse response = new MtopResponse("mtop.parcel.track", "1.0", "SUCCESS", "ok");
        response.setDataJsonObject(new JSONObject(data));
        PrefetchManager.getInstance().cacheResponse(response);
    }

    /**
     * The gateway answers on another thread, so this polls up to 200 rounds, 25 ms apart (about 5
     * s). A changed script containing "WindVane.on" is the answer. On time-out the last script is
     * returned, or "null" if none, so the assert message shows it.
     */
    private String awaitAnswer() throws InterruptedException {
        String before = shadowOf(page).getLastEvaluatedJavascript();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String now = shadowOf(page).getLastEvaluatedJavascript();
            if (now != null && now.contains("WindVane.on") && !now.equals(before)) {
                return now;
            }
            Thread.sleep(25);
        }
        return String.valueOf(shadowOf(page).getLastEvaluatedJavascript());
    }
}
