package com.milavan.wireless.components.hybrid.windvane;

import static com.milavan.wireless.components.hybrid.windvane.WVComponentTest.callFromPage;
import static com.milavan.wireless.components.hybrid.windvane.WVComponentTest.openPage;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The page's CNHybridNetRequest.cnNetworkRequest reaches the network class its plugin loads by name (CNWXMtopRequestNetwork). */
@RunWith(RobolectricTestRunner.class)
public class CNHybridNetRequestTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Written on the server's dispatcher thread and read on the test thread.
     */
    private volatile String sent;

    @After
    public void tearDown() throws Exception {
        // Left set, the property would point later tests at this server after it has shut down.
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    @Test
    public void aPagesNetworkRequestGetsTheGatewaysAnswer() throws Exception {
        // The start's own requests may reach the gateway too; only the page's API is answered.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any other path gets a 404, so requests made during app start cannot set sent.
                if (!request.getPath().contains("mtop.parcel.detail")) {
                    return new MockResponse().setResponseCode(404);
                }
                sent = request.getRequestUrl().queryParameter("data");
                return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"status\":\"signed\"}}");
            }
        });
        server.start();
        shadowOf(Looper.getMainLooper()).idle();
        // Points gateway requests at this server. It is set before the page that makes the request
        // opens.
        System.setProperty("mtop.gateway", server.url("/gw/").toString());
        WebView page = openPage("https://parcel.example/detail.html");

        // businessParam is a JSON string inside the params. The gateway receives it in the "data"
        // query parameter, which is checked for LP9.
        callFromPage(page, "CNHybridNetRequest.cnNetworkRequest",
                "{\"method\":\"mtop.parcel.detail\",\"v\":\"2.0\",\"businessParam\":\"{\\\"mailNo\\\":\\\"LP9\\\"}\"}");

        String answer = null;
        // The answer arrives after an HTTP round trip. This polls up to 400 times, 25 ms apart,
        // which is about 10 s.
        for (int i = 0; i < 400 && (answer == null || !answer.contains("signed")); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            answer = shadowOf(page).getLastEvaluatedJavascript();
        }
        assertTrue(answer, answer.contains("WindVane.onSuccess") && answer.contains("signed"));
        assertTrue(sent, sent.contains("LP9"));
    }
}
