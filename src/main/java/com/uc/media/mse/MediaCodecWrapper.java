/*
 * Adapts Android's MediaCodec to CodecInterface. The constructor picks how the codec is created,
 * and most methods pass straight through to it. Crypto failures from configure and the two
 * queueing calls are rethrown as CodecCryptoException, carrying the same error code and message.
 * Formats are wrapped in CodecFormatImpl. configure and dequeueOutputBuffer cast their abstract
 * arguments back to CodecFormatImpl and BufferInfoHolder, so only those implementations may be
 * passed in. Callers still follow MediaCodec's own lifecycle: configure, start, exchange buffers,
 * then stop and release.
 */
package com.uc.media.mse;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

final class MediaCodecWrapper implements CodecInterface {

    private MediaCodec codec;

    /**
     * byName takes precedence, and type is then a codec name with isDecoder ignored; otherwise
     * type is a MIME type. Creation failures surface as IOException.
     */
    MediaCodecWrapper(String type, boolean isDecoder, boolean byName) throws IOException {
        if (byName) {
            codec = MediaCodec.createByCodecName(type);
        } else if (isDecoder) {
            codec = MediaCodec.createDecoderByType(type);
        } else {
            codec = MediaCodec.createEncoderByType(type);
        }
    }

    @Override
    public void start() {
        codec.start();
    }

    @Override
    public void setCallback(MediaCodec.Callback callback, Handler handler) {
        // Below Android M the callback is dropped without notice, so on those releases buffers can
        // only be obtained by polling the dequeue methods.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            codec.setCallback(callback, handler);
        }
    }

    @Override
    public ByteBuffer[] getInputBuffers() {
        return codec.getInputBuffers();
    }

    @Override
    public ByteBuffer[] getOutputBuffers() {
        return codec.getOutputBuffers();
    }

    @Override
    public int dequeueInputBuffer(long timeoutUs) {
        return codec.dequeueInputBuffer(timeoutUs);
    }

    @Override
    public void flush() {
        codec.flush();
    }

    @Override
    public void stop() {
        codec.stop();
    }

    @Override
    public void release() {
        codec.release();
    }

    @Override
    public String getName() {
        // Any exception, such as calling this after release, yields the string "unknown" instead
        // of propagating.
        try {
            return codec.getName();
        } catch (Exception e) {
            return "unknown";
        }
    }

    @Override
    public CodecFormat getOutputFormat() {
        MediaFormat format = codec.getOutputFormat();
        // Each call wraps the codec's current format in a new CodecFormatImpl.
        return new CodecFormatImpl(format);
    }

    @Override
    public CodecFormat getInputFormat() {
        return new CodecFormatImpl(codec.getInputFormat());
    }

    @Override
    public ByteBuffer getInputBuffer(int index) {
        return codec.getInputBuffer(index);
    }

    @Override
    public ByteBuffer getOutputBuffer(int index) {
        return codec.getOutputBuffer(index);
    }

    @Override
    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        try {
            // CryptoException is translated so callers catch CodecCryptoException, keeping the
            // codec's error code and message.
            codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
        } catch (MediaCodec.CryptoException e) {
            throw new CodecCryptoException(e.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public void setParameters(Bundle params) {
        codec.setParameters(params);
    }

    @Override
    public void queueSecureInputBuffer(int index, int offset, MediaCodec.CryptoInfo info, long presentationTimeUs) {
        try {
            // Flags are always passed as 0 for secure input.
            codec.queueSecureInputBuffer(index, offset, info, presentationTimeUs, 0);
        } catch (MediaCodec.CryptoException e) {
            throw new CodecCryptoException(e.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public void releaseOutputBuffer(int index, boolean render) {
        codec.releaseOutputBuffer(index, render);
    }

    @Override
    public int dequeueOutputBuffer(BufferInfo info, long timeoutUs) {
        // info must be a BufferInfoHolder or this throws ClassCastException; the codec fills in
        // the wrapped raw BufferInfo.
        return codec.dequeueOutputBuffer(((BufferInfoHolder) info).getRawInfo(), timeoutUs);
    }

    @Override
    public void configure(CodecFormat format, Surface surface, MediaCrypto crypto, int flags) {
        // format must be a CodecFormatImpl, since its raw MediaFormat is what the codec is
        // configured with.
        CodecFormatImpl impl = (CodecFormatImpl) format;
        try {
            codec.configure(impl.getRawFormat(), surface, crypto, flags);
        } catch (MediaCodec.CryptoException e) {
            throw new CodecCryptoException(e.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public void setOutputSurface(Surface surface) {
        codec.setOutputSurface(surface);
    }

    @Override
    public MediaCodecInfo getCodecInfo() {
        return codec.getCodecInfo();
    }
}
