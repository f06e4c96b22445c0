package com.milavan.commonlibrary.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.milavan.wireless.cubex.mvvm.view.LocalCubeXActivity;

import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.intf.Mtop;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    private static final String PKG = "com.milavan.wireless";
    /** The manifest's activity for guoguo://go/huoyan. */
    private final ComponentName scanScreen = new ComponentName(PKG, "com.milavan.wireless.ggscancode.capture.alipay.ui.CaptureActivity");
    /**
     * Router posts a RouterJumpEvent for every attempt, whether it works or fails. onEvent keeps
     * the latest one.
     */
    private RouterJumpEvent lastJump;

    @Before
    public void startListening() {
        // The test registers on the default bus for each test and unregisters afterwards, so an
        // earlier test instance never receives later events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * This EventBus finds handlers by the public method name onEvent and its parameter type.
     * Renaming it stops the events from arriving.
     */
    public void onEvent(RouterJumpEvent event) {
        lastJump = event;
    }

    @Test
    public void routeStartsTheActivityDeclaredForItWithExtrasAndRequestCode() {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        Bundle extras = new Bundle();
        extras.putString("source", "test");

        // forResult(7) makes the start a for-result one, so it must be read with
        // getNextStartedActivityForResult. The full URL, query included, becomes the intent's
        // data.
        assertTrue(Router.from(from).withExtras(extras).forResult(7).toUri("guoguo://go/huoyan?x=1"));

        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(scanScreen, started.intent.getComponent());
        assertEquals(7, started.requestCode);
        assertEquals("test", started.intent.getStringExtra("source"));
        assertEquals("guoguo://go/huoyan?x=1", started.intent.getDataString());
        assertTrue(lastJump.isSuccess());
    }

    @Test
    public void unknownRouteStartsNothingAndReportsFailure() {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();

        // Nothing is started, but a failed jump event is still posted and it carries the URL.
        assertFalse(Router.from(from).toUri("guoguo://go/no_such_page"));

        assertNull(shadowOf(from).getNextStartedActivity());
        assertFalse(lastJump.isSuccess());
        assertEquals("guoguo://go/no_such_page", lastJump.url);
    }

    /** A route the app no longer opens itself reaches its redirect target, with the caller's query and extras. */
    @Test
    public void routeWithoutActivityOpensItsRedirectTarget() {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        Bundle extras = new Bundle();
        extras.putString("source", "test");

        // The caller's query (orderId=7) and extras are carried over onto the redirect target's
        // intent. sceneName comes from the redirect itself.
        assertTrue(Router.from(from).withExtras(extras).toUri("guoguo://go/pickup_agent_result?orderId=7"));

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(LocalCubeXActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("pegasus_3102728", started.getStringExtra("sceneName"));
        assertEquals("7", started.getData().getQueryParameter("orderId"));
        assertEquals("test", started.getStringExtra("source"));
    }

    /** A redirect target that is the route itself (milavan://startapp/miniapp) is not followed round. */
    @Test
    public void redirectToTheRouteItselfIsNotFollowed() {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();

        // Following this redirect would come back to the same route, so toUri answers false and
        // starts nothing.
        assertFalse(Router.from(from).toUri("milavan://startapp/miniapp?appid=7"));
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    /** An in-app deep link is done where it is opened (here the copy to the clipboard); no screen is started. */
    @Test
    public void inAppDeepLinkIsHandledWithoutAScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();

        // This answers true even though no activity starts, because the work is done in place.
        assertTrue(Router.from(from).toUri("guoguo://go/copy2clipboard?content=CN123456"));

        assertNull(shadowOf(from).getNextStartedActivity());
        ClipboardManager clipboard = (ClipboardManager) from.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CN123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A link carrying another region asks the server to move the user there instead of opening its screen. */
    @Test
    public void linkToAnotherRegionAsksForTheSwitchInstead() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every call gets a system failure in ret. Only the request that was sent matters
                // here, and the refusal ends in a toast.
                return new MockResponse().setBody("{\"ret\":[\"FAIL_SYS::busy\"]}");
            }
        });
        server.start();
        shadowOf(Looper.getMainLooper()).idle();
        // Mtop takes its gateway URL from this property. It is cleared in finally so later tests
        // are not pointed at a server that is gone.
        System.setProperty(Mtop.GATEWAY_PROPERTY, server.url("/gw").toString());
        try {
            Activity from = Robolectric.buildActivity(Activity.class).create().get();

            assertTrue(Router.from(from).toUri("guoguo://go/huoyan?_appSourceSwitch=ZZ"));

            assertNull(shadowOf(from).getNextStartedActivity());
            RecordedRequest sent;
            // Other calls may reach the server first, so they are skipped until the area-tag
            // request arrives. Each wait is capped at 5 s, and a null result ends the loop.
            do {
                sent = server.takeRequest(5, TimeUnit.SECONDS);
            } while (sent != null && !sent.getPath().contains("mtop.milavan.global.cngcf.user.area.put.tag"));
            // ZZ is the region from _appSourceSwitch, and the body must carry it.
            assertTrue(sent.getBody().readUtf8().contains("ZZ"));
            // The refusal ends in a toast on the main thread; let it come before the app goes.
            for (int i = 0; i < 50 && ShadowToast.shownToastCount() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            System.clearProperty(Mtop.GATEWAY_PROPERTY);
            server.shutdown();
        }
    }

    @Test
    public void preprocessorCanStopNavigation() {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        // When beforeNavTo returns false, the navigation stops and toUri answers false.
        Router.registerPreprocessor(new Router.NavPreprocessor() {
            @Override
            public boolean beforeNavTo(Intent intent, String url) {
                return !url.contains("blocked");
            }
        });

        assertFalse(Router.from(from).toUri("guoguo://go/huoyan?blocked=1"));
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
