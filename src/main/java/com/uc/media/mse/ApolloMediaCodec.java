/*
 * Implements CodecInterface over the Apollo plugin's MediaCodec by forwarding each call through
 * the Method objects in ApolloCodecReflection, which its static initializer loads once. The
 * constructor creates the plugin decoder and throws IOException when it can't, so a built instance
 * always holds a codec. Buffer infos and formats cross into the plugin as raw objects unwrapped
 * from ApolloBufferInfo and ApolloMediaFormat. Calls without a plugin counterpart only log or
 * return null.
 */
package com.uc.media.mse;

import static com.uc.media.util.ReflectUtils.invokeMethod;
import static com.uc.media.util.ReflectUtils.invokeStatic;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

final class ApolloMediaCodec implements CodecInterface {
    /**
     * Plugin codec instance from createDecoderByType; it is non-null once the constructor returns.
     */
    private Object codec;

    static {
        ApolloCodecReflection.loadMethods();
    }

    /**
     * Throws IOException both when the reflection failed to load and when the plugin factory
     * yields null.
     */
    ApolloMediaCodec(String mime) throws IOException {
        if (ApolloCodecReflection.available) {
            codec = invokeStatic(ApolloCodecReflection.createDecoderByTypeMethod, mime);
        }

        if (!ApolloCodecReflection.available || codec == null) {
            throw new IOException("Init ApolloMediaCodec failed!");
        }
    }

    @Override
    public final void start() {
        invokeMethod(void.class, codec, ApolloCodecReflection.startMethod);
    }

    @Override
    public final void setCallback(MediaCodec.Callback callback, Handler handler) {
        // Callback mode has no plugin counterpart here, so only the synchronous dequeue and queue
        // calls reach the plugin.
        Log.e("ucmedia", "Apollo not implements setCallback");
    }

    @Override
    public final ByteBuffer[] getInputBuffers() {
        return (ByteBuffer[]) invokeMethod(ByteBuffer[].class, codec, ApolloCodecReflection.getInputBuffersMethod);
    }

    @Override
    public final ByteBuffer[] getOutputBuffers() {
        return (ByteBuffer[]) invokeMethod(ByteBuffer[].class,
                codec, ApolloCodecReflection.getOutputBuffersMethod);
    }

    @Override
    public final int dequeueInputBuffer(long timeoutUs) {
        // Non-positive timeouts are raised to 1 before reaching the plugin; for example, 0 and -1
        // both become 1 microsecond.
        if (timeoutUs <= 0) {
            timeoutUs = 1;
        }
        return (int) invokeMethod(int.class, codec, ApolloCodecReflection.dequeueInputBufferMethod, timeoutUs);
    }

    @Override
    public final void flush() {
        invokeMethod(void.class, codec, ApolloCodecReflection.flushMethod);
    }

    @Override
    public final void stop() {
        invokeMethod(void.class, codec, ApolloCodecReflection.stopMethod);
    }

    @Override
    public final void release() {
        invokeMethod(void.class, codec, ApolloCodecReflection.releaseMethod);
    }

    @Override
    public final String getName() {
        return (String) invokeMethod(String.class, codec, ApolloCodecReflection.getNameMethod);
    }

    @Override
    public final CodecFormat getOutputFormat() {
        // Each call wraps the returned raw format in a new ApolloMediaFormat.
        return new ApolloMediaFormat(invokeMethod(Object.class,
                codec, ApolloCodecReflection.getOutputFormatMethod));
    }

    @Override
    public final CodecFormat getInputFormat() {
        return null;
    }

    @Override
    public final ByteBuffer getInputBuffer(int index) {
        Log.e("ucmedia", "Apollo not implements getInputBuffer(int index)");
        return null;
    }

    @Override
    public final ByteBuffer getOutputBuffer(int index) {
        Log.e("ucmedia", "Apollo not implements getOutputBuffer(int index)");
        return null;
    }

    @Override
    public final void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        invokeMethod(void.class, codec,
                ApolloCodecReflection.queueInputBufferMethod,
                index, offset, size, presentationTimeUs, flags);
    }

    @Override
    public final void setParameters(Bundle params) {
        invokeMethod(void.class, codec, ApolloCodecReflection.setParametersMethod, params);
    }

    @Override
    public final void queueSecureInputBuffer(int index, int offset, MediaCodec.CryptoInfo info, long presentationTimeUs) {
        Log.e("ucmedia", "Apollo not implements queueSecureInputBuffer(...)");
    }

    @Override
    public final void releaseOutputBuffer(int idx, boolean render) {
        invokeMethod(void.class, codec, ApolloCodecReflection.releaseOutputBufferMethod, idx, render);
    }

    @Override
    public final int dequeueOutputBuffer(BufferInfo info, long timeoutUs) {
        // Applies the same non-positive timeout rule as dequeueInputBuffer.
        if (timeoutUs <= 0) {
            timeoutUs = 1;
        }
        // info must be an ApolloBufferInfo, or this cast throws ClassCastException. Its raw plugin
        // object is the one passed to the plugin call, and info's getters read that same object
        // afterward.
        Object rawBufferInfo = ((ApolloBufferInfo) info).getRawInfo();

        return (int) invokeMethod(int.class, codec,
                ApolloCodecReflection.dequeueOutputBufferMethod,
                rawBufferInfo, timeoutUs);
    }

    @Override
    public final void configure(CodecFormat format, Surface surface, MediaCrypto crypto, int flags) {
        // format must come from the Apollo side, for example MediaFormatFactory with a non-zero
        // mode, or this cast throws ClassCastException.
        Object rawFormat = ((ApolloMediaFormat) format).getRawFormat();
        invokeMethod(void.class, codec,
                ApolloCodecReflection.configureMethod,
                rawFormat, surface, crypto, flags);
    }

    @Override
    public final void setOutputSurface(Surface surface) {
        invokeMethod(void.class, codec, ApolloCodecReflection.setOutputSurfaceMethod, surface);
    }

    @Override
    public final MediaCodecInfo getCodecInfo() {
        return null;
    }
}
