/*
 * Runs a real JSBridge under Robolectric with the page script from test resources and three hybrid
 * modules, and watches it only through queues. init receives the init-complete result, and events
 * receives one "name json" string per @JSEvent call. The two error lists collect what the
 * exception handler reports. Each test builds a bridge, waits up to 10 s for init, then calls page
 * methods and waits for events, so a missing answer shows up as a timeout. tearDown destroys the
 * last bridge built.
 */
package com.milavan.bifrost.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSEvent;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.bifrost.jsbridge.manager.JsEventManager;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridNotificationCenterModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridRequestNetworkModule;
import com.milavan.wireless.components.bifrost.hybrid.JsSystemModule;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.utils.JSBridgeBifrostUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A page bundle runs in the bridge as the presenters build it: JS calls the registered native
 * modules, native events reach JS, and native code calls what JS registered.
 */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    /**
     * Blocking queues let the test thread wait, with a timeout, for callbacks to arrive.
     */
    private final BlockingQueue<Boolean> init = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    /**
     * Copy-on-write lists, so the tests can read and stream them while the handler may still be
     * adding to them.
     */
    private final List<String> jsErrors = new CopyOnWriteArrayList<>();
    private final List<String> javaErrors = new CopyOnWriteArrayList<>();
    /**
     * The last bridge built; tearDown destroys it.
     */
    private JSBridge bridge;

    /** The business event receiver, as the presenters hand themselves to the builder. */
    public class PageEvents {
        @JSEvent
        public void onRegistered(String params) {
            // Each handler queues "name params", which nextEvent splits at the first space after
            // the name.
            events.add("onRegistered " + params);
        }

        @JSEvent
        public void onFetched(String params) {
            events.add("onFetched " + params);
        }

        @JSEvent
        public void onNativeEvent(String params) {
            events.add("onNativeEvent " + params);
        }
    }

    private JSBridge build(String js) {
        Application app = RuntimeEnvironment.getApplication();
        // A lambda implementing BifrostHybridManager that supplies the modules; the describe test
        // expects three module names from them.
        BifrostHybridManager modules = () -> Arrays.<BaseHybridModule>asList(new JsHybridNotificationCenterModule(),
                new JsHybridRequestNetworkModule(), new JsSystemModule());
        bridge = new JSBridge.Builder(app)
                .setSoPath(JSBridgeBifrostUtils.getLibwebviewucSoPath(), JSBridgeBifrostUtils.getLibJsiSoPath())
                .setJSFile(js)
                .setJSEngineType(JSBridgeBifrostUtils.getJSEngineType())
                .setJsThreadName("testJsThread")
                .setExceptionHandler(new JSBridge.Builder.ExceptionHandler() {
                    @Override
                    public void jsExceptionHandler(String exception) {
                        jsErrors.add(exception);
                    }

                    @Override
                    public void jsLogHandler(String log) {
                    }

                    @Override
                    public void javaExceptionHandler(String errorMsg) {
                        javaErrors.add(errorMsg);
                    }
                })
                .addHybridManager(modules)
                .setBusinessEventReceiver(new PageEvents())
                .setInitCompleteHandler(init::add)
                .setContainerContext(app)
                .setBusinessMainArgs(null)
                .build();
        return bridge;
    }

    private static String page() throws IOException {
        // Reads the page script from the test classpath as UTF-8.
        try (InputStream in = JSBridgeTest.class.getResourceAsStream("/bifrost/page.js")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private JSONObject callPage(String method, Object params) throws InterruptedException {
        // A fresh queue for each call keeps the answers of separate calls apart; poll gives null
        // when no answer arrives within 10 s.
        BlockingQueue<String> answer = new LinkedBlockingQueue<>();
        bridge.invokeJSAsyncMethod("Page", method, params, answer::add);
        return JSON.parseObject(answer.poll(10, TimeUnit.SECONDS));
    }

    private JSONObject nextEvent(String name) throws InterruptedException {
        // Events are checked in arrival order, and the next one must carry this name: for
        // "onFetched {"ok":true}", the part after "onFetched " is parsed as JSON.
        String event = events.poll(10, TimeUnit.SECONDS);
        assertTrue(event, event != null && event.startsWith(name + " "));
        return JSON.parseObject(event.substring(name.length() + 1));
    }

    @After
    public void tearDown() {
        if (bridge != null) {
            bridge.distory();
        }
    }

    @Test
    public void pageCallsNativeModulesAndNativeCallsThePage() throws Exception {
        build(page());
        // TRUE means the bundle started; a failed start would put FALSE here.
        assertEquals(Boolean.TRUE, init.poll(10, TimeUnit.SECONDS));

        // main() asked the notification centre module to watch "parcelArrived"
        assertTrue(nextEvent("onRegistered").getBooleanValue("success"));

        // The unrelated event goes first: the next pushed event must then be parcelArrived, so a
        // forwarded otherEvent would fail the name check below.
        EventBus.getDefault().post(new EventMessage("otherEvent"));
        EventBus.getDefault().post(new EventMessage("parcelArrived", Collections.singletonMap("mailNo", "LP001")));
        JSONObject pushed = nextEvent("onNativeEvent");
        // The push arrives wrapped, with module and eventName, and params.data carrying the native
        // event's name and its payload.
        assertEquals("CNHybridNotificationCenter", pushed.getString("module"));
        assertEquals("cnNotificationReceive", pushed.getString("eventName"));
        JSONObject data = pushed.getJSONObject("params").getJSONObject("data");
        assertEquals("parcelArrived", data.getString("name"));
        assertEquals("LP001", data.getJSONObject("data").getString("mailNo"));

        // The page describes what it sees: the parcel it was given, the module names, and the
        // events it registered per module.
        JSONObject described = callPage("describe", Collections.singletonMap("parcel", "LP001")).getJSONObject("data");
        assertEquals("LP001", described.getString("parcel"));
        assertEquals(Arrays.asList("CNHybridNotificationCenter", "CNJSMtopHybrid", "System"), described.getJSONArray("modules"));
        assertEquals(Collections.singletonList("cnNotificationReceive"),
                described.getJSONObject("events").getJSONArray("CNHybridNotificationCenter"));
    }

    @Test
    public void pageRequestsMtopThroughTheNetworkModule() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        // The start's jobs (the monitor's ad-slot query among them) ask before the gateway is set.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The gateway URL is taken from a system property; finally clears it and stops the server
        // so later tests start without it.
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        try {
            String api = "mtop.milavan.guoguo.station.query";
            // MockWebServer serves the two responses in the order they were queued: a success for
            // the first fetch and a business failure for the second.
            server.enqueue(new MockResponse().setBody("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"stationName\":\"North Gate\"}}"));
            server.enqueue(new MockResponse().setBody("{\"api\":\"" + api + "\",\"v\":\"1.0\","
                    + "\"ret\":[\"FAIL_BIZ_NO_STATION::no such station\"],\"data\":{}}"));
            build(page());
            assertEquals(Boolean.TRUE, init.poll(10, TimeUnit.SECONDS));
            nextEvent("onRegistered");

            // The same request is sent twice, so the two answers differ only through the queued
            // responses.
            JSONObject request = JSON.parseObject("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"data\":{\"stationId\":\"S1\"}}");
            callPage("fetch", request);
            JSONObject found = nextEvent("onFetched").getJSONObject("data");
            assertTrue(found.getBooleanValue("success"));
            assertEquals("North Gate", found.getJSONObject("data").getString("stationName"));
            RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
            // The request path joins gateway, api and version:
            // /gw/mtop.milavan.guoguo.station.query/1.0.
            assertEquals("/gw/" + api + "/1.0", sent.getPath());
            // The request body must carry the stationId from the request's data.
            assertTrue(sent.getBody().readUtf8().contains("S1"));

            callPage("fetch", request);
            JSONObject failed = nextEvent("onFetched").getJSONObject("data");
            assertFalse(failed.getBooleanValue("success"));
            // The retCode is the part of the ret string before "::": "FAIL_BIZ_NO_STATION::no such
            // station" gives FAIL_BIZ_NO_STATION.
            assertEquals("FAIL_BIZ_NO_STATION", failed.getJSONObject("error").getString("retCode"));
        } finally {
            System.clearProperty("mtop.gateway");
            server.shutdown();
        }
    }

    @Test
    public void dispatchErrorsAnswerWithErrorResponses() throws Exception {
        build(page());
        assertEquals(Boolean.TRUE, init.poll(10, TimeUnit.SECONDS));
        nextEvent("onRegistered");

        // probe makes several bad calls inside the page and returns each response under its own
        // key.
        JSONObject probe = callPage("probe", null);
        // A call to a module that is not registered answers with error code -1.
        assertEquals(-1, probe.getJSONObject("unknownModule").getIntValue("errorCode"));
        // a missing method name is a parameter error, whose code (0) is the success code's
        assertFalse(probe.getJSONObject("noMethodName").getBooleanValue("success"));
        assertEquals(0, probe.getJSONObject("noMethodName").getIntValue("errorCode"));
        // an async method (param, callback) called the sync way fails and is reported
        assertEquals(-1, probe.getJSONObject("asyncMethodCalledSync").getIntValue("errorCode"));
        // The bad calls are also reported through javaExceptionHandler, including an event name
        // that was never registered.
        assertTrue(javaErrors.toString(), javaErrors.stream().anyMatch(e -> e.contains("parse param error")));
        assertTrue(javaErrors.stream().anyMatch(e -> e.contains("this event not been registered. noSuchEvent")));
    }

    @Test
    public void anEventThatNamesItsModuleReachesTheMethodRegisteredUnderThatModule() throws Exception {
        // Tests JsEventManager on its own, without a bridge: an event naming moduleName Page is
        // dispatched to the method registered under Page, and its params string is passed on as
        // the method's argument.
        JsEventManager manager = new JsEventManager(null);
        manager.registerEvent("Page", new PageEvents(), PageEvents.class.getMethod("onFetched", String.class));
        manager.handleJsEvent("{\"moduleName\":\"Page\",\"eventName\":\"onFetched\"}", "{\"ok\":true}");
        assertTrue(nextEvent("onFetched").getBooleanValue("ok"));
    }

    @Test
    public void aBundleThatFailsToStartReportsWhy() throws Exception {
        // A script with a syntax error fails init with FALSE and reports exactly one JS error.
        build("var broken = ;");
        assertEquals(Boolean.FALSE, init.poll(10, TimeUnit.SECONDS));
        assertEquals(1, jsErrors.size());

        // The first bridge is destroyed here, because tearDown only destroys the last bridge
        // built.
        bridge.distory();
        // The page, with its own JS_INTERFACE_VERSION declared ahead of it, fails to start, and
        // the reason arrives as a java error.
        build("var JS_INTERFACE_VERSION = \"1\";\n" + page());
        assertEquals(Boolean.FALSE, init.poll(10, TimeUnit.SECONDS));
        assertTrue(javaErrors.toString(), javaErrors.stream().anyMatch(e -> e.contains("版本不一致")));
        // No event reaches PageEvents within 200 ms, not even the onRegistered that a started page
        // sends.
        assertNull(events.poll(200, TimeUnit.MILLISECONDS));
    }
}
