package com.milavan.wireless.global.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The global home pop-up: the ad slot first, then the pop-up server. */
@RunWith(RobolectricTestRunner.class)
public class GlobalPopupBizMgrTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    @Test
    public void withNoAdThePulledPopupIsShownAndItsExposureReported() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"api\":\"mtop.milavan.global.app.homepage.pull.pop\",\"v\":\"1.0\","
                + "\"ret\":[\"SUCCESS::ok\"],\"data\":{\"type\":\"1\",\"code\":\"spring\",\"actionUrl\":\"guoguo://go/sale\"}}"));
        server.enqueue(new MockResponse().setBody("{\"api\":\"mtop.milavan.global.app.homepage.report.touch\",\"v\":\"1.0\","
                + "\"ret\":[\"SUCCESS::ok\"],\"data\":{}}"));
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        GlobalPopupBizMgr.INSTANCE.loadPopup(home);
        Fragment shown = null;
        for (int i = 0; i < 200 && shown == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            shown = home.getSupportFragmentManager().findFragmentByTag("popup");
        }

        assertNotNull("no pop-up shown", shown);
        assertTrue(shown instanceof GlobalPopupDialog);
        RecordedRequest pull = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/gw/mtop.milavan.global.app.homepage.pull.pop/1.0", pull.getPath());
        RecordedRequest touch = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/gw/mtop.milavan.global.app.homepage.report.touch/1.0", touch.getPath());
        String body = touch.getBody().readUtf8();
        assertTrue(body, body.contains("spring") && body.contains("exposure"));
    }
}
