package com.milavan.wireless.global.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.milavan.wireless.global.view.GlobalPopupDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The global home pop-up: the ad slot first, then the pop-up server. */
@RunWith(RobolectricTestRunner.class)
public class GlobalPopupBizMgrTest {
    private static final String AD_SLOT = "mtop.milavan.nbnetflow.cnuser.ads.show";
    private final MockWebServer server = new MockWebServer();
    /** The data each API answers; the ad slot answers only for the global home's pit 1960. */
    private final Map<String, String> answers = new ConcurrentHashMap<String, String>();
    /** API name and request body of each request, in order. */
    private final List<String> requests = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String api = request.getPath().split("/")[2];
                String body = request.getBody().readUtf8();
                requests.add(api + " " + body);
                String data = answers.get(api);
                if (data == null || AD_SLOT.equals(api) && !body.contains("1960")) {
                    data = "{\"result\":[]}";
                }
                return new MockResponse().setBody("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
            }
        });
        server.start();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    private Fragment loadPopup(String tag) throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GlobalPopupBizMgr.INSTANCE.loadPopup(home);
        Fragment shown = null;
        for (int i = 0; i < 200 && shown == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            shown = home.getSupportFragmentManager().findFragmentByTag(tag);
        }
        return shown;
    }

    private String request(String api) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (String request : requests) {
                if (request.startsWith(api + " ")) {
                    return request;
                }
            }
            Thread.sleep(25);
        }
        return "";
    }

    @Test
    public void withNoAdThePulledPopupIsShownAndItsExposureReported() throws Exception {
        answers.put("mtop.milavan.global.app.homepage.pull.pop", "{\"type\":\"1\",\"code\":\"spring\",\"actionUrl\":\"guoguo://go/sale\"}");

        assertTrue("no pop-up shown", loadPopup("popup") instanceof GlobalPopupDialog);
        String touch = request("mtop.milavan.global.app.homepage.report.touch");
        assertTrue(touch, touch.contains("spring") && touch.contains("exposure"));
    }
}
