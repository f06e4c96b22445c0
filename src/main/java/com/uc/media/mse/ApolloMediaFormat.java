/*
 * Wraps the Apollo plugin's MediaFormat object behind CodecFormat and calls its methods through
 * the Method objects resolved by ApolloMediaFormatReflection. The two static factories load those
 * methods first and return null if they can't. The public constructor wraps an existing raw
 * object, such as one returned by the plugin codec's getOutputFormat.
 */
package com.uc.media.mse;

import static com.uc.media.util.ReflectUtils.invokeMethod;

import android.util.Log;

import java.nio.ByteBuffer;

public final class ApolloMediaFormat implements CodecFormat {
    /**
     * Raw plugin format; ApolloMediaCodec.configure hands it to the plugin codec.
     */
    private Object format;

    static ApolloMediaFormat createAudioFormat(String mime, int sampleRate, int channelCount) {
        if (!ApolloMediaFormatReflection.ensureLoaded()) {
            Log.e("ucmedia", "createAudioFormat: ApolloMediaFormat init failed!");
            return null;
        }

        ApolloMediaFormat format = new ApolloMediaFormat();
        // createAudioFormat is static on the plugin class, so the receiver is null.
        format.format = invokeMethod(Object.class, null, ApolloMediaFormatReflection.createAudioFormatMethod, mime, sampleRate, channelCount);
        return format;
    }

    static ApolloMediaFormat createVideoFormat(String mime, int width, int height) {
        if (!ApolloMediaFormatReflection.ensureLoaded()) {
            Log.e("ucmedia", "createVideoFormat: ApolloMediaFormat init failed!");
            return null;
        }

        ApolloMediaFormat format = new ApolloMediaFormat();
        format.format = invokeMethod(Object.class, null, ApolloMediaFormatReflection.createVideoFormatMethod, mime, width, height);
        return format;
    }

    public ApolloMediaFormat(Object rawFormat) { format = rawFormat; }

    final Object getRawFormat() { return  format; }

    /**
     * The accessors rely on the Method fields filled by ApolloMediaFormatReflection.ensureLoaded.
     */
    @Override
    public final boolean containsKey(String name) {
        return (boolean) invokeMethod(boolean.class, format, ApolloMediaFormatReflection.containsKeyMethod, name);
    }

    @Override
    public final int getInteger(String name) {
        return (int) invokeMethod(int.class, format, ApolloMediaFormatReflection.getIntegerMethod, name);
    }

    @Override
    public final void setInteger(String name, int value) {
        invokeMethod(void.class, format, ApolloMediaFormatReflection.setIntegerMethod, name, value);
    }

    @Override
    public final void setByteBuffer(String name, ByteBuffer bytes) {
        invokeMethod(void.class, format, ApolloMediaFormatReflection.setByteBufferMethod, name, bytes);
    }

    @Override
    public final String getMime() {
        // The mime type is read as the string stored under key "mime".
        return (String) invokeMethod(String.class, format, ApolloMediaFormatReflection.getStringMethod, "mime");
    }

    private ApolloMediaFormat() { }
}
