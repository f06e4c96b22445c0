/*
 * Common codec contract modeled on android.media.MediaCodec's methods. ApolloMediaCodec implements
 * it for the plugin, and MediaCodecFactory returns it so callers can switch codec backends.
 */
package com.uc.media.mse;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

public interface CodecInterface {
    void start();
    void setCallback(MediaCodec.Callback callback, Handler handler);
    ByteBuffer[] getInputBuffers();
    ByteBuffer[] getOutputBuffers();
    int dequeueInputBuffer(long timeoutUs);
    void flush();
    void stop();
    void release();
    void setParameters(Bundle newParams);
    String getName();
    CodecFormat getOutputFormat();
    CodecFormat getInputFormat();
    ByteBuffer getInputBuffer(int index);
    ByteBuffer getOutputBuffer(int index);
    void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags);
    void queueSecureInputBuffer(int index, int offset, MediaCodec.CryptoInfo info, long presentationTimeUs);
    void releaseOutputBuffer(int idx, boolean render);
    /**
     * ApolloMediaCodec requires info to be an ApolloBufferInfo, because it passes that object's
     * raw plugin value to the codec.
     */
    int dequeueOutputBuffer(BufferInfo info, long timeoutUs);
    /**
     * ApolloMediaCodec requires form to be an ApolloMediaFormat.
     */
    void configure(CodecFormat form, Surface surface, MediaCrypto crypto, int flags);
    void setOutputSurface(Surface surface);
    MediaCodecInfo getCodecInfo();
};
