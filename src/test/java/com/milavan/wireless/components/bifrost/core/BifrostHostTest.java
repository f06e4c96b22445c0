package com.milavan.wireless.components.bifrost.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * A scope's JS bundle runs through the host as the home screens build it: fetched from its URL,
 * joined to the home modules, called from native, and its data event handed to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class BifrostHostTest {
    /**
     * The bundle is served over HTTP, so the host fetches it from its URL the way a real scope
     * would.
     */
    private final MockWebServer server = new MockWebServer();
    private BifrostHost host;

    @After
    public void tearDown() throws Exception {
        // host stays null if create never ran. The host is destroyed before the server it fetched
        // from is shut down.
        if (host != null) {
            host.destroy();
        }
        server.shutdown();
    }

    @Test
    public void theHostRunsTheBundleOnTheHomeModulesAndHandsItsDataToTheListener() throws Exception {
        try (InputStream in = BifrostHostTest.class.getResourceAsStream("/bifrost/home.js")) {
            server.enqueue(new MockResponse().setBody(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        server.start();
        // The callbacks may run on the bridge's thread while the loop below reads the lists.
        // Copy-on-write lists keep those reads consistent.
        List<Object> data = new CopyOnWriteArrayList<>();
        List<String> answers = new CopyOnWriteArrayList<>();
        BifrostBuilder builder = new BifrostBuilder("Home");
        builder.setJsUrl(server.url("/home.js").toString());
        // The success flag and the payload are stored in that order, so data.get(0) and
        // data.get(1) below are the flag and the payload.
        builder.setJsListener((success, payload) -> {
            data.add(success);
            data.add(payload);
            return Unit.INSTANCE;
        });

        host = builder.create(RuntimeEnvironment.getApplication());
        // Called before the bundle has arrived: it waits until the bridge has started.
        host.fireEvent(Collections.singletonMap("parcel", "LP001"), answer -> {
            answers.add(answer);
            return Unit.INSTANCE;
        });
        // Waits up to 15 s, idling the main looper every 20 ms, until both the event answer and
        // the listener data have arrived.
        long deadline = System.currentTimeMillis() + 15000;
        while ((answers.isEmpty() || data.isEmpty()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // The first request the server saw must be the bundle fetch, at the path set on the
        // builder.
        assertEquals("/home.js", server.takeRequest().getPath());
        assertEquals("LP001", JSON.parseObject(answers.get(0)).getJSONObject("data").getJSONObject("received").getString("parcel"));
        assertEquals(Boolean.TRUE, data.get(0));
        JSONObject sent = (JSONObject) data.get(1);
        assertEquals("LP001", sent.getJSONObject("stored").getString("parcel"));
        List<String> modules = sent.getJSONArray("modules").toJavaList(String.class);
        // containsAll allows the bundle to see extra modules. On failure the message prints the
        // full list.
        assertTrue(modules.toString(), modules.containsAll(java.util.Arrays.asList(
                "CNHybridKeyValueStorage", "CNOperationHybrid", "CNJSMtopHybrid", "System")));
    }
}
