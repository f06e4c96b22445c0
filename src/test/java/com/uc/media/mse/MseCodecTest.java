package com.uc.media.mse;

import static org.junit.Assert.assertEquals;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

/** Job 3.3: an MSE decoder made in platform mode decodes through Android's MediaCodec. */
@RunWith(RobolectricTestRunner.class)
public class MseCodecTest {
    @Test
    public void platformDecoderTurnsInputIntoOutput() throws Exception {
        // The device's "decoder" upper-cases what it is fed.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> {
            while (in.hasRemaining()) {
                out.put((byte) Character.toUpperCase(in.get()));
            }
        }));
        // Mode 0 makes the decoder over the platform MediaCodec. Mode 1, below, needs the plugin.
        CodecInterface codec = MediaCodecFactory.createWithMode("video/avc", 0);
        codec.configure(MediaFormatFactory.createVideoFormat("video/avc", 320, 240, 0), null, null, 0);
        codec.start();

        int in = codec.dequeueInputBuffer(0);
        codec.getInputBuffer(in).put("frame".getBytes());
        // 5 is the length of "frame" in bytes, and 40000 µs is the timestamp expected back on the
        // output.
        codec.queueInputBuffer(in, 0, 5, 40000, 0);

        BufferInfoHolder info = new BufferInfoHolder();
        int out = codec.dequeueOutputBuffer(info, 0);
        // Negative results are codec status codes, not buffer indices. The loop never gives up, so
        // a codec that never outputs hangs the test.
        while (out < 0) {
            out = codec.dequeueOutputBuffer(info, 0);
        }
        ByteBuffer data = codec.getOutputBuffer(out);
        byte[] bytes = new byte[info.size()];
        // The data starts at info's offset, not necessarily at 0.
        data.position(info.getOffset());
        data.get(bytes);
        assertEquals("FRAME", new String(bytes));
        assertEquals(40000, info.getPresentationTimeUs());
        codec.releaseOutputBuffer(out, false);
        codec.release();
    }

    @Test(expected = java.io.IOException.class)
    public void pluginModeWithoutThePluginFailsToCreate() throws Exception {
        // Without the plugin, creation throws IOException instead of returning a decoder.
        MediaCodecFactory.createWithMode("video/avc", 1);
    }
}
