/*
 * Adapts the Apollo plugin's MediaCodec.BufferInfo object to the BufferInfo interface through
 * reflection. Loading this class runs ApolloBufferInfoReflection.loadMethods once, and each
 * instance then creates its own plugin object with the no-argument constructor. The getters read
 * the plugin object's fields by name on every call, and set invokes the plugin's own set method.
 * ApolloMediaCodec passes the raw object to the plugin codec's dequeueOutputBuffer.
 */
package com.uc.media.mse;

import static com.uc.media.util.ReflectUtils.findField;
import static com.uc.media.util.ReflectUtils.invokeMethod;

import android.util.Log;

import java.lang.reflect.Field;

public final class ApolloBufferInfo implements BufferInfo {

    /**
     * Stays null when the plugin is unavailable or construction throws. Every getter then returns
     * 0, because reading an instance field from null throws and the exception is caught.
     */
    private Object info = null;

    static {
        ApolloBufferInfoReflection.loadMethods();
    }

    public ApolloBufferInfo() {
        if (!ApolloBufferInfoReflection.available) {
            Log.e("ucmedia", "ApolloBufferInfo init failed!");
            return;
        }

        try {
            info = ApolloBufferInfoReflection.bufferInfoClass.newInstance();
        } catch (Exception e) {
            Log.e("ucmedia", "Create ApolloBufferInfo failed! Exception: " + e);
        }
    }

    /**
     * Raw plugin object handed to the plugin's dequeueOutputBuffer; it may be null.
     */
    public final Object getRawInfo() {
        return info;
    }

    @Override
    public final int size() {
        // The field is looked up again on each call rather than cached.
        Field field = findField(ApolloBufferInfoReflection.bufferInfoClass, "size");

        try {
            return field.getInt(info);
        } catch (Exception e) {
            Log.e("ucmedia", "ApolloBufferInfo Get 'size' filed failed!");
            return 0;
        }
    }

    @Override
    public final long getPresentationTimeUs() {
        Field field = findField(ApolloBufferInfoReflection.bufferInfoClass, "presentationTimeUs");

        try {
            return field.getLong(info);
        } catch (Exception e) {
            Log.e("ucmedia", "ApolloBufferInfo Get 'presentationTimeUs' filed failed!");
            return 0;
        }
    }

    @Override
    public final int getFlags() {
        Field field = findField(ApolloBufferInfoReflection.bufferInfoClass, "flags");

        try {
            return field.getInt(info);
        } catch (Exception e) {
            Log.e("ucmedia", "ApolloBufferInfo Get 'flags' filed failed!");
            return 0;
        }
    }

    @Override
    public final int getOffset() {
        Field field = findField(ApolloBufferInfoReflection.bufferInfoClass, "offset");

        try {
            return field.getInt(info);
        } catch (Exception e) {
            Log.e("ucmedia", "ApolloBufferInfo Get 'offset' filed failed!");
            return 0;
        }
    }

    @Override
    public final void set(int offset, int size, long presentationTimeUs, int flags) {
        invokeMethod(void.class, info,
                ApolloBufferInfoReflection.setMethod,
                offset, size, presentationTimeUs, flags);
    }
}
