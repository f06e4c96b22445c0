package com.uc.media.mse;

import static org.junit.Assert.assertEquals;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

/** Job 3.3: MSE data goes through the codec wrapper over the platform MediaCodec. */
@RunWith(RobolectricTestRunner.class)
public class MediaCodecWrapperTest {
    private static final String MIME = "audio/mp4a-latm";

    @Test
    public void decodesQueuedSampleThroughPlatformCodec() throws Exception {
        // Input and output buffers are 64 bytes each. The codec copies input to output unchanged,
        // so output bytes equal input bytes.
        ShadowMediaCodec.addDecoder(MIME, new ShadowMediaCodec.CodecConfig(64, 64,
                (in, out) -> out.put(in)));
        CodecInterface codec = new MediaCodecWrapper(MIME, true, false);
        codec.configure(CodecFormatImpl.createAudioFormat(MIME, 44100, 2), null, null, 0);
        codec.start();

        int in = codec.dequeueInputBuffer(0);
        codec.getInputBuffer(in).put(new byte[] {1, 2, 3, 4});
        codec.queueInputBuffer(in, 0, 4, 1000L, 0);

        BufferInfoHolder info = new BufferInfoHolder();
        int out = codec.dequeueOutputBuffer(info, 0);
        // The codec may first report a format or buffer change instead of an index. Those are
        // skipped, and the loop has no bound.
        while (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED || out == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            out = codec.dequeueOutputBuffer(info, 0);
        }
        assertEquals(4, info.size());
        assertEquals(1000L, info.getPresentationTimeUs());
        ByteBuffer data = codec.getOutputBuffer(out);
        // The third byte after the offset is the third byte queued, 3.
        assertEquals(3, data.get(info.getOffset() + 2));
        assertEquals(MIME, codec.getOutputFormat().getMime());
        codec.releaseOutputBuffer(out, false);
        codec.stop();
        codec.release();
    }
}
