package com.milavan.wireless.components.bifrost.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.annotation.JSEvent;
import com.milavan.wireless.cubex.mvvm.view.container.CubexJSBottomSheetFragment;
import com.milavan.wireless.utils.JSBridgeBifrostUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.HomepageHybridManager;

/**
 * A page script calls the CubeX JS container module (registered by the home modules) to show its
 * scene's bottom sheet on the screen in front, then to hide it.
 */
@RunWith(RobolectricTestRunner.class)
public class JsHybridCubexJSContainerModuleTest {
    /**
     * Both queues are filled from the bridge's JS thread and polled here with time limits, so a
     * stalled bridge fails the test instead of hanging it.
     */
    private final BlockingQueue<Boolean> init = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    private JSBridge bridge;

    /**
     * Receives the page script's events. Only onCalled is queued, because it carries the answer to
     * each call() below.
     */
    public class PageEvents {
        @JSEvent
        public void onRegistered(String params) {
        }

        @JSEvent
        public void onCalled(String params) {
            answers.add(params);
        }
    }

    @After
    public void tearDown() {
        if (bridge != null) {
            bridge.distory();
        }
    }

    @Test
    public void thePageShowsAndHidesItsSceneBottomSheet() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String js;
        try (InputStream in = getClass().getResourceAsStream("/bifrost/page.js")) {
            js = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // page.js runs on its own "sheetJsThread". HomepageHybridManager supplies the
        // CubeXJSContainer module that the script calls.
        bridge = new JSBridge.Builder(activity)
                .setSoPath(JSBridgeBifrostUtils.getLibwebviewucSoPath(), JSBridgeBifrostUtils.getLibJsiSoPath())
                .setJSFile(js)
                .setJSEngineType(JSBridgeBifrostUtils.getJSEngineType())
                .setJsThreadName("sheetJsThread")
                .addHybridManager(new HomepageHybridManager())
                .setBusinessEventReceiver(new PageEvents())
                .setInitCompleteHandler(init::add)
                .setContainerContext(activity)
                .build();
        // poll returns null after 10 s, so a bridge that never starts fails here and not later
        // inside call().
        assertEquals(Boolean.TRUE, init.poll(10, TimeUnit.SECONDS));

        // "input" is a JSON string nested in the params. It is escaped once for Java and once for
        // the outer JSON, and the sheet gets it back as {"code":"A1"}.
        call("showBottom", "{\"sceneName\":\"pickup_sheet\",\"input\":\"{\\\"code\\\":\\\"A1\\\"}\","
                + "\"containerConfig\":{\"maxHeightPercent\":0.5}}");
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(CubexJSBottomSheetFragment.TAG) != null);
        CubexJSBottomSheetFragment sheet = (CubexJSBottomSheetFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CubexJSBottomSheetFragment.TAG);
        assertEquals("pickup_sheet", sheet.getSceneName());
        assertEquals("{\"code\":\"A1\"}", sheet.getArguments().getString("input"));
        assertTrue(sheet.getDialog().isShowing());

        // Another scene's hide leaves the sheet; its own removes it.
        call("hideBottom", "{\"sceneName\":\"other_sheet\"}");
        // One idle pass lets any removal the call posted run before the check that the sheet is
        // still added.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.isAdded());
        call("hideBottom", "{\"sceneName\":\"pickup_sheet\"}");
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(CubexJSBottomSheetFragment.TAG) == null);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(CubexJSBottomSheetFragment.TAG));
    }

    /**
     * Each call takes the next answer from the queue. Calls therefore have to run one after
     * another, or their answers would be paired wrongly.
     */
    private void call(String method, String params) throws InterruptedException {
        JSONObject request = new JSONObject();
        request.put("module", "CubeXJSContainer");
        request.put("method", method);
        request.put("params", JSON.parseObject(params));
        bridge.invokeJSAsyncMethod("Page", "call", request, answer -> { });
        String answer = answers.poll(10, TimeUnit.SECONDS);
        assertTrue(answer, JSON.parseObject(answer).getBooleanValue("success"));
    }

    /**
     * Returns quietly on timeout. The caller's next assertion reports the failure.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
