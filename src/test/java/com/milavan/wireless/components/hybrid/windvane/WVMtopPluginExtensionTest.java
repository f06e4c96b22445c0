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

import java.util.concurrent.TimeUnit;

import com.milavan.wireless.cnprefetch.task.mtop.RequestPrefetchExtraConfig;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import unnamed.PrefetchManager;

@RunWith(RobolectricTestRunner.class)
public class WVMtopPluginExtensionTest {
    private static final String CALL = "{\"api\":\"mtop.parcel.track\",\"v\":\"1.0\",\"data\":{\"mailNo\":\"%s\"}}";

    private final MockWebServer server = new MockWebServer();
    private WebView page;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The start's jobs (the monitor's ad-slot query among them) ask before the gateway is set.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.setProperty("mtop.gateway", server.url("/gw/").toString());
        shadowOf(Looper.getMainLooper()).idle();
        page = openPage("https://parcel.example/track.html");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mtop.gateway");
        PrefetchManager.getInstance().clearCaches();
        server.shutdown();
    }

    @Test
    public void aPageMtopCallWithNothingPrefetchedGoesToTheGateway() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"status\":\"sent\"}}"));

        callFromPage(page, "MtopWVPlugin.send", String.format(CALL, "LP1"));

        assertTrue(server.takeRequest(10, TimeUnit.SECONDS).getPath().contains("mtop.parcel.track"));
        String answer = awaitAnswer();
        assertTrue(answer, answer.contains("onSuccess") && answer.contains("sent"));
    }

    @Test
    public void aPrefetchedAnswerServesTheSameCallButNotOneWithOtherData() throws Exception {
        prefetch("LP1", "{\"status\":\"prefetched\"}");

        callFromPage(page, "MtopWVPlugin.send", String.format(CALL, "LP1"));
        String answer = awaitAnswer();
        assertTrue(answer, answer.contains("onSuccess") && answer.contains("prefetched"));
        assertEquals(0, server.getRequestCount());

        prefetch("LP1", "{\"status\":\"prefetched\"}");
        server.enqueue(new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"status\":\"fresh\"}}"));
        callFromPage(page, "MtopWVPlugin.send", String.format(CALL, "LP2"));
        assertTrue(server.takeRequest(10, TimeUnit.SECONDS).getPath().contains("mtop.parcel.track"));
        answer = awaitAnswer();
        assertTrue(answer, answer.contains("fresh"));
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
