package org.chromium.blink.mojom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.chromium.mojo.bindings.a0;
import org.chromium.mojo.bindings.b0;
import org.chromium.mojo.bindings.c0;
import org.chromium.mojo.bindings.m;
import org.junit.Test;

/** The remote-object gateway (the JS bridge's pipe) and the mojom structs it rests on. */
public class RemoteObjectGatewayTest {

    /**
     * Records each call as text, in call order.
     */
    private static final class RecordingGateway implements RemoteObjectGateway {
        final List<String> calls = new ArrayList<>();

        @Override
        public void putValue(String name, int value) {
            calls.add(name + "=" + value);
        }

        @Override
        public void putName(String name) {
            calls.add(name);
        }
    }

    @Test
    public void proxyCallsReachTheImplementationThroughTheStub() {
        RecordingGateway gateway = new RecordingGateway();
        RemoteObjectGatewayStub stub = new RemoteObjectGatewayStub(null, gateway);
        // The proxy sends each call through the stub, which hands it to the gateway.
        RemoteObjectGatewayProxy proxy = new RemoteObjectGatewayProxy(null, stub);

        proxy.putValue("answer", 42);
        proxy.putName("bridge");

        // Both calls arrive, in the order made and with their arguments intact.
        assertEquals(List.of("answer=42", "bridge"), gateway.calls);
    }

    @Test
    public void stubsRejectMessagesOfOtherOrdinalsOrFlags() {
        List<String> texts = new ArrayList<>();
        // The receiver decodes each message it is given and records its text.
        TextStub textStub = new TextStub(new TextProxy(null, new c0() {
            @Override
            public boolean a(a0 message) {
                texts.add(TextMessage.decode(message.a().e()).text);
                return true;
            }
        }, 3L));
        TextMessage text = new TextMessage();
        // A non-ASCII character checks that the text survives encoding and decoding.
        text.text = "héllo";

        // Only the expected header is accepted. Changing its first or second value makes the stub
        // refuse the message.
        assertTrue(textStub.a(text.a(null, new b0(7, 2, 3L))));
        assertFalse(textStub.a(text.a(null, new b0(6, 2, 3L))));
        assertFalse(textStub.a(text.a(null, new b0(7, 0, 3L))));
        // Refused messages never reach the receiver, so only one text is recorded.
        assertEquals(List.of("héllo"), texts);

        RecordingGateway gateway = new RecordingGateway();
        RemoteObjectGatewayStub gatewayStub = new RemoteObjectGatewayStub(null, gateway);
        FileNameParams name = new FileNameParams();
        name.name = "x";
        // A message the gateway stub does not accept leaves the gateway uncalled.
        assertFalse(gatewayStub.a(name.a(null, new b0(5))));
        assertTrue(gateway.calls.isEmpty());
    }

    @Test
    public void frameStateKeepsEveryFieldThroughEncodeAndDecode() {
        // A handle returning itself lets the decoded layer be checked for the same instance.
        org.chromium.mojo.system.m pipe = new org.chromium.mojo.system.m() {
            @Override
            public org.chromium.mojo.system.m i() {
                return this;
            }
        };
        HandleRef layer = new HandleRef();
        layer.handle = pipe;
        layer.token = new org.chromium.mojo_base.mojom.h();
        // A value beyond int range checks that the timestamp keeps all 64 bits.
        layer.timestamp = 1234567890123L;
        FrameState state = new FrameState();
        state.origin = new OriginInfo();
        state.layers = new HandleRef[] {layer};
        state.masks = new HandleRef[0];
        state.tiles = new TileInfo[] {new TileInfo(), new TileInfo()};
        // Empty arrays come back as empty arrays, not null (see masks below).
        state.clipPaths = new org.chromium.skia.mojom.a_2[0];
        state.enabled = true;

        FrameState back = FrameState.decode(state.a(null, new b0(1)).e());

        assertEquals(1, back.layers.length);
        assertSame(pipe, back.layers[0].handle);
        assertEquals(1234567890123L, back.layers[0].timestamp);
        assertEquals(0, back.masks.length);
        assertEquals(2, back.tiles.length);
        // A field never set comes back null.
        assertNull(back.options);
        assertTrue(back.enabled);
    }

    @Test
    public void nonNullableFieldsAndWrongSizesAreRefused() {
        FrameState missingOrigin = new FrameState();
        missingOrigin.layers = new HandleRef[0];
        try {
            // The origin may not be null, so the decode throws rather than building a partial
            // state.
            FrameState.decode(missingOrigin.a(null, new b0(1)).e());
            fail("a null origin must not decode");
        } catch (m expected) {
            assertTrue(expected.getMessage().contains("null pointer"));
        }

        TextParams params = new TextParams();
        params.text = "t";
        try {
            // A struct of another size is refused with a version error.
            FrameState.decode(params.a(null, new b0(1)).e());
            fail("a 16-byte struct is no FrameState");
        } catch (m expected) {
            assertTrue(expected.getMessage().contains("version"));
        }

        StringToBlobMapParams map = new StringToBlobMapParams();
        map.entries = new java.util.HashMap();
        map.entries.put("a", new org.chromium.mojo_base.mojom.c());
        // A map field keeps its keys through serializing and back.
        StringToBlobMapParams mapBack = StringToBlobMapParams.deserialize(map.a(null, new b0(2)).e());
        assertArrayEquals(new Object[] {"a"}, mapBack.entries.keySet().toArray());
    }
}
