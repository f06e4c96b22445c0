/*
 * Runs a page script in a JSBridge and checks that its calls into the home hybrid modules come
 * back answered. Before each test, the script is read from the test resources. The bridge is then
 * built with HomepageHybridManager and with PageEvents as its event receiver, and the test blocks
 * until init completes. call sends a module, method and params to the script's Page.call. The
 * script's reply returns on the JS thread as an onCalled event, which PageEvents puts on the
 * answers queue for call to take.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.annotation.JSEvent;
import com.milavan.wireless.cubex.mvvm.view.container.CubexJSBottomSheetFragment;
import com.milavan.wireless.utils.JSBridgeBifrostUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import unnamed.HomepageHybridManager;

/**
 * A page script's calls to the home modules are answered, so the script goes on: a monitor point
 * it commits, the station's phone list it shows, the device token it asks for, and its scene's
 * bottom sheet that the CubeX JS container module shows on the screen in front, then hides.
 */
@RunWith(RobolectricTestRunner.class)
public class JsHybridAnswersTest {
    /**
     * Receives the bridge's init-complete flag; startThePage waits on it so that no test calls the
     * script before it is ready.
     */
    private final BlockingQueue<Boolean> init = new LinkedBlockingQueue<>();
    /**
     * Filled on the JS thread and drained by call on the test thread. Each call takes exactly one
     * entry, so replies must come back one per call and in the order they were asked.
     */
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    private FragmentActivity activity;
    private JSBridge bridge;

    /**
     * An inner class rather than a static one, so its events can reach the answers queue of the
     * running test.
     */
    public class PageEvents {
        @JSEvent
        public void onRegistered(String params) {
        }

        /**
         * Every reply the script sends to a call arrives here as its JSON text.
         */
        @JSEvent
        public void onCalled(String params) {
            answers.add(params);
        }
    }

    @Before
    public void startThePage() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String js;
        try (InputStream in = getClass().getResourceAsStream("/bifrost/page.js")) {
            js = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The library paths and engine type are taken from JSBridgeBifrostUtils rather than fixed
        // here, and the JS thread gets its own name.
        bridge = new JSBridge.Builder(activity)
                .setSoPath(JSBridgeBifrostUtils.getLibwebviewucSoPath(), JSBridgeBifrostUtils.getLibJsiSoPath())
                .setJSFile(js)
                .setJSEngineType(JSBridgeBifrostUtils.getJSEngineType())
                .setJsThreadName("answersJsThread")
                .addHybridManager(new HomepageHybridManager())
                .setBusinessEventReceiver(new PageEvents())
                .setInitCompleteHandler(init::add)
                .setContainerContext(activity)
                .build();
        // poll returns null after ten seconds without an init signal, which fails the test here
        // rather than in a later call.
        assertEquals(Boolean.TRUE, init.poll(10, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() {
        // Each test builds its own bridge, so the bridge is released after every test.
        bridge.distory();
    }

    @Test
    public void aCommittedMonitorPointIsAnswered() throws Exception {
        JSONObject answer = call("CNHybridSlsMonitor", "commitModule",
                "{\"module\":\"station\",\"point\":\"open\",\"args\":{\"code\":\"A1\"}}");
        assertEquals(Boolean.TRUE, answer.getBoolean("success"));
    }

    @Test
    public void theStationsPhoneListIsShownAndAnswered() throws Exception {
        JSONObject answer = call("CNHybridPhoneService", "dailPhoneNumbersWithAlert",
                "{\"phoneNumbers\":[\"0571-1000\",\"0571-2000\"]}");
        assertEquals(Boolean.TRUE, answer.getBoolean("success"));
        // The answer comes before the list is on screen, so pending main-thread work is run first;
        // the two numbers sent must give two child rows.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout list = activity.getWindow().getDecorView().findViewById(com.milavan.wireless.core.R.id.ll_phone_list);
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void theDeviceTokenTheServerGaveReachesThePage() throws Exception {
        MockWebServer server = new MockWebServer();
        // The single queued reply carries the token TOK, and the page must read it back as
        // data.data.apdidToken.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"resultData\":{\"apdid\":\"D1\",\"token\":\"TOK\"}}"));
        server.start();
        // Points the security RPC at the mock server for this test only. The finally block clears
        // the property and stops the server so later tests don't reach it.
        System.setProperty("apsec.rpc.gateway", server.url("/rpc").toString());
        try {
            // initToken runs first so that getTokenResult has a token to report.
            assertEquals(Boolean.TRUE, call("CNHybridApsecurity", "initToken", "{}").getBoolean("success"));
            JSONObject answer = call("CNHybridApsecurity", "getTokenResult", "{}");
            assertEquals("TOK", answer.getJSONObject("data").getJSONObject("data").getString("apdidToken"));
        } finally {
            System.clearProperty("apsec.rpc.gateway");
            server.shutdown();
        }
    }

    @Test
    public void thePageShowsAndHidesItsSceneBottomSheet() throws Exception {
        // input is a JSON string that holds JSON: the escaped quotes make the sheet's input
        // argument the text {"code":"A1"}, which is checked below.
        assertTrue(call("CubeXJSContainer", "showBottom", "{\"sceneName\":\"pickup_sheet\",\"input\":\"{\\\"code\\\":\\\"A1\\\"}\","
                + "\"containerConfig\":{\"maxHeightPercent\":0.5}}").getBooleanValue("success"));
        // The sheet is added on the main thread after the answer, so the looper is idled until a
        // fragment with the sheet's tag appears.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(CubexJSBottomSheetFragment.TAG) != null);
        CubexJSBottomSheetFragment sheet = (CubexJSBottomSheetFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CubexJSBottomSheetFragment.TAG);
        assertEquals("pickup_sheet", sheet.getSceneName());
        assertEquals("{\"code\":\"A1\"}", sheet.getArguments().getString("input"));
        assertTrue(sheet.getDialog().isShowing());

        // Another scene's hide leaves the sheet; its own removes it.
        assertTrue(call("CubeXJSContainer", "hideBottom", "{\"sceneName\":\"other_sheet\"}").getBooleanValue("success"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.isAdded());
        assertTrue(call("CubeXJSContainer", "hideBottom", "{\"sceneName\":\"pickup_sheet\"}").getBooleanValue("success"));
        // waitUntil does not fail by itself on timeout; the assertNull below reports it.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(CubexJSBottomSheetFragment.TAG) == null);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(CubexJSBottomSheetFragment.TAG));
    }

    /**
     * Wraps the module, the method and the parsed params in one request object for the script's
     * Page.call.
     */
    private JSONObject call(String module, String method, String params) throws InterruptedException {
        JSONObject request = new JSONObject();
        request.put("module", module);
        request.put("method", method);
        request.put("params", JSON.parseObject(params));
        // The async callback is left empty because the script's answer comes back through the
        // onCalled event instead.
        bridge.invokeJSAsyncMethod("Page", "call", request, answer -> { });
        String answer = answers.poll(10, TimeUnit.SECONDS);
        // Ten seconds without an answer fails the test, with the module and method named in the
        // message.
        assertNotNull(module + "." + method + " was not answered", answer);
        return JSON.parseObject(answer);
    }

    /**
     * Polls every 20 ms for up to 10 s, running pending main-looper tasks on each pass. It returns
     * quietly on timeout and leaves the failure to the caller's next assertion.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
