package com.uc.sdk_glue.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.uc.webkit.impl.MessagePortWrapper;
import com.uc.webview.export.WebMessage;
import com.uc.webview.export.WebMessagePort;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 2.2 (web messaging): app messages cross a kernel message channel through the adapters. */
@RunWith(RobolectricTestRunner.class)
public class WebMessagePortAdapterTest {
    private final List<WebMessage> received = new ArrayList<>();
    private final List<WebMessagePort> receivedOn = new ArrayList<>();

    @Test
    public void messageWithTransferredPortArrivesOnOtherEnd() {
        // Each pair is two linked kernel ports wrapped as SDK ports: one pair is the channel, and
        // the other is sent across it.
        WebMessagePort[] channel = WebMessagePortAdapter.toWebMessagePorts(MessagePortWrapper.createPair());
        WebMessagePort[] transferred = WebMessagePortAdapter.toWebMessagePorts(MessagePortWrapper.createPair());
        channel[1].setWebMessageCallback(new WebMessagePort.WebMessageCallback() {
            @Override
            public void onMessage(WebMessagePort port, WebMessage message) {
                receivedOn.add(port);
                received.add(message);
            }
        });

        // transferred[0] travels with the message, and its partner transferred[1] stays here.
        channel[0].postMessage(new WebMessage("hello", new WebMessagePort[] {transferred[0]}));
        // Delivery is posted to the main looper, and idling it runs the callback.
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        assertEquals("hello", received.get(0).getData());
        // The callback receives the adapter wrapping the kernel port, not the kernel port itself.
        assertTrue(receivedOn.get(0) instanceof WebMessagePortAdapter);
        // the transferred port is the same kernel port, so it still talks to its partner
        WebMessagePort arrived = received.get(0).getPorts()[0];
        arrived.setWebMessageCallback(new WebMessagePort.WebMessageCallback() {
            @Override
            public void onMessage(WebMessagePort port, WebMessage message) {
                received.add(message);
            }
        });
        // Posting on the partner that stayed here reaches the port that arrived with the message.
        transferred[1].postMessage(new WebMessage("back"));
        ShadowLooper.idleMainLooper();
        assertEquals("back", received.get(1).getData());
        // A message sent without ports arrives with null ports, not an empty array.
        assertNull(received.get(1).getPorts());
    }

    @Test
    public void portsOfOtherImplementationsAreNotPassedToKernel() {
        WebMessagePort foreign = new WebMessagePort() {
            @Override public void postMessage(WebMessage message) { }
            @Override public void close() { }
            @Override public void setWebMessageCallback(WebMessageCallback callback) { }
            @Override public void setWebMessageCallback(WebMessageCallback callback, android.os.Handler handler) { }
        };
        MessagePortWrapper[] pair = MessagePortWrapper.createPair();
        MessagePortWrapper[] core = WebMessagePortAdapter.toWebkitPorts(
                new WebMessagePort[] {foreign, WebMessagePortAdapter.toWebMessagePorts(pair)[0]});
        // A port with no kernel port behind it becomes null. The output keeps the input's length
        // and positions.
        assertNull(core[0]);
        // An adapter yields the very kernel object it wraps.
        assertSame(pair[0], core[1]);
        // Null in gives null out.
        assertNull(WebMessagePortAdapter.toWebkitPorts(null));
    }
}
