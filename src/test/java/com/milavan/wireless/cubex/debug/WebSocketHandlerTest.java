package com.milavan.wireless.cubex.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.bifrost.debug.WebSocketLogInfo;
import com.milavan.wireless.components.bifrost.debug.WebSocketSendBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import unnamed.SceneRequest;

/** The CubeX live-debug channel against a local debug server that pushes page updates. */
@RunWith(RobolectricTestRunner.class)
public class WebSocketHandlerTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Scenes arrive from the socket's thread, so the test reads them from blocking queues with
     * timeouts.
     */
    private final BlockingQueue<SceneRequest> scenes = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> toServer = new LinkedBlockingQueue<>();
    private final WebSocketHandler handler = new WebSocketHandler();

    /**
     * EventBus finds this subscriber by its onEvent name and SceneRequest parameter. It only sees
     * scenes while the test is registered.
     */
    public void onEvent(SceneRequest request) {
        scenes.add(request);
    }

    @After
    public void tearDown() throws Exception {
        // Closes the socket before unsubscribing and stopping the server, so no late push arrives
        // on a half-torn-down test.
        handler.onDestroy();
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    @Test
    public void pushedUpdatesBecomeSceneRequestsAndLogsGoBack() throws Exception {
        // Registered before connect so the first pushed scene isn't posted to no one.
        EventBus.getDefault().register(this);
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                // A ping yields no scene. The empty poll at the end checks that.
                socket.send("{\"type\":\"ping\",\"data\":\"{}\"}");
                // The data field is itself a JSON string, hence the doubly escaped quotes.
                socket.send("{\"type\":\"updateUrl\",\"data\":\"{\\\"sceneName\\\":\\\"pickup_detail\\\",\\\"url\\\":\\\"http://127.0.0.1/p.js\\\"}\"}");
                socket.send("{\"type\":\"updateBifrost\",\"data\":\"{\\\"updateType\\\":3,\\\"url\\\":\\\"http://127.0.0.1/b.js\\\",\\\"debug\\\":true}\"}");
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                toServer.add(text);
            }
        }));
        server.start();

        handler.connect(server.url("/debug").toString().replace("http", "ws"));

        // an update of the page's url is always a partial update (type 2)
        SceneRequest url = scenes.poll(10, TimeUnit.SECONDS);
        assertEquals("pickup_detail", url.sceneName);
        assertEquals("http://127.0.0.1/p.js", url.keyValue);
        assertEquals(2, url.type);
        // a bifrost update keeps the type the server chose
        SceneRequest bifrost = scenes.poll(10, TimeUnit.SECONDS);
        assertEquals(3, bifrost.type);
        assertEquals("http://127.0.0.1/b.js", bifrost.keyValue);
        assertTrue(bifrost.debug);
        // After the two updates nothing more arrives within 300 ms, so the ping produced no third
        // scene.
        assertEquals(null, scenes.poll(300, TimeUnit.MILLISECONDS));

        WebSocketLogInfo log = new WebSocketLogInfo();
        // The bracketed prefix becomes the tag "HomePage". The rest, " rendered 3 cards", keeps
        // its leading space as the content.
        log.transformLogContent("[HomePage] rendered 3 cards");
        WebSocketSendBase<WebSocketLogInfo> message = new WebSocketSendBase<>();
        message.type = "log";
        message.data = log;
        handler.sendMessage(message);
        // Filled by the server's onMessage, so this is the exact text the handler put on the
        // socket.
        com.alibaba.fastjson.JSONObject sent = JSON.parseObject(toServer.poll(10, TimeUnit.SECONDS));
        assertEquals("log", sent.getString("type"));
        assertEquals("HomePage", sent.getJSONObject("data").getString("tag"));
        assertEquals(" rendered 3 cards", sent.getJSONObject("data").getString("content"));
    }
}
