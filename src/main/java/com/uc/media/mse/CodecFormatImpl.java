/*
 * Implements CodecFormat directly over android.media.MediaFormat, forwarding each call to the held
 * format. The static factories build audio or video formats through the platform's
 * createAudioFormat and createVideoFormat. The public constructor wraps an existing MediaFormat
 * instead.
 */
package com.uc.media.mse;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

public final class CodecFormatImpl implements CodecFormat {

    private MediaFormat format;

    static CodecFormatImpl createAudioFormat(String mime, int sampleRate, int channelCount) {
        CodecFormatImpl format = new CodecFormatImpl();
        format.format = MediaFormat.createAudioFormat(mime, sampleRate, channelCount);
        return format;
    }

    static CodecFormatImpl createVideoFormat(String mime, int width, int height) {
        CodecFormatImpl format = new CodecFormatImpl();
        format.format = MediaFormat.createVideoFormat(mime, width, height);
        return format;
    }

    /**
     * Exposes the platform object for code that needs MediaFormat itself.
     */
    final MediaFormat getRawFormat() { return format; }

    public CodecFormatImpl(MediaFormat rawFormat) { format = rawFormat; }

    @Override
    public final boolean containsKey(String name) {
        return format.containsKey(name);
    }

    @Override
    public final int getInteger(String name) {
        return format.getInteger(name);
    }

    @Override
    public final void setInteger(String name, int value) {
        format.setInteger(name, value);
    }

    @Override
    public final void setByteBuffer(String name, ByteBuffer bytes) {
        format.setByteBuffer(name, bytes);
    }

    @Override
    public final String getMime() {
        // The mime type is read as the string under key "mime", the same key ApolloMediaFormat
        // uses.
        return format.getString("mime");
    }

    private CodecFormatImpl() { }
}
