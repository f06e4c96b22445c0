/*
 * Resolves, from the Apollo plugin's classes, the Method objects that ApolloMediaCodec calls on
 * its plugin codec. loadMethods needs the plugin's codec, buffer-info and format classes, since
 * dequeueOutputBuffer and configure take the latter two as parameter types. available turns true
 * only after all sixteen lookups succeed. The first missing class or method returns early with
 * available false, though fields filled before the failure keep their values.
 */
package com.uc.media.mse;

import static com.uc.media.util.ReflectUtils.findMethod;
import static com.uc.media.util.ReflectUtils.findMethodOrThrow;

import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Method;

abstract class ApolloCodecReflection {
    /**
     * Static factory taking a mime string; ApolloMediaCodec invokes it with no receiver.
     */
    static Method createDecoderByTypeMethod;
    static Method startMethod;
    static Method getInputBuffersMethod;
    static Method getOutputBuffersMethod;
    static Method dequeueInputBufferMethod;
    static Method flushMethod;
    static Method stopMethod;
    static Method releaseMethod;
    static Method getNameMethod;
    static Method getOutputFormatMethod;
    static Method queueInputBufferMethod;
    static Method setParametersMethod;
    static Method releaseOutputBufferMethod;
    static Method dequeueOutputBufferMethod;
    static Method configureMethod;
    static Method setOutputSurfaceMethod;
    /**
     * Plugin types needed only as parameter types for the lookups below.
     */
    private static Class bufferInfoClass;
    private static Class mediaFormatClass;
    /**
     * Guards every use of the fields above and is checked by ApolloMediaCodec's constructor.
     */
    static boolean available = false;

    static void loadMethods() {
        Class mediaCodecClass = ApolloPluginLoader.findClass("com.UCMobile.Apollo.MediaCodec");
        bufferInfoClass = ApolloPluginLoader.findClass("com.UCMobile.Apollo.MediaCodec$BufferInfo");
        mediaFormatClass = ApolloPluginLoader.findClass("com.UCMobile.Apollo.codec.MediaFormat");
        // A class missing from the plugin leaves available false and none of the Method fields
        // assigned.
        if (mediaCodecClass == null || bufferInfoClass == null || mediaFormatClass == null) {
            return;
        }

        try {
            createDecoderByTypeMethod = findMethodOrThrow(mediaCodecClass, "createDecoderByType", String.class);
            startMethod = findMethodOrThrow(mediaCodecClass, "start");
            getInputBuffersMethod = findMethodOrThrow(mediaCodecClass, "getInputBuffers");
            getOutputBuffersMethod = findMethodOrThrow(mediaCodecClass, "getOutputBuffers");
            dequeueInputBufferMethod = findMethodOrThrow(mediaCodecClass, "dequeueInputBuffer", long.class);
            flushMethod = findMethodOrThrow(mediaCodecClass, "flush");
            stopMethod = findMethodOrThrow(mediaCodecClass, "stop");
            releaseMethod = findMethodOrThrow(mediaCodecClass, "release");
            getNameMethod = findMethodOrThrow(mediaCodecClass, "getName");
            getOutputFormatMethod = findMethodOrThrow(mediaCodecClass, "getOutputFormat");

            queueInputBufferMethod = findMethodOrThrow(mediaCodecClass, "queueInputBuffer",
                    int.class, int.class, int.class, long.class, int.class);
            setParametersMethod = findMethodOrThrow(mediaCodecClass, "setParameters", Bundle.class);
            releaseOutputBufferMethod = findMethodOrThrow(mediaCodecClass, "releaseOutputBuffer", int.class, boolean.class);
            // The lookup matches the plugin's own BufferInfo class, which is why ApolloMediaCodec
            // passes the raw object held by ApolloBufferInfo.
            dequeueOutputBufferMethod = findMethodOrThrow(mediaCodecClass, "dequeueOutputBuffer", bufferInfoClass, long.class);
            // The third parameter is typed Object, so the android MediaCrypto passed by
            // ApolloMediaCodec.configure fits it.
            configureMethod = findMethodOrThrow(mediaCodecClass, "configure", mediaFormatClass, Surface.class, Object.class, int.class);
            setOutputSurfaceMethod = findMethodOrThrow(mediaCodecClass, "setOutputSurface", Surface.class);

        } catch (Exception e) {
            Log.e("ucmedia", "Exception happened: " + e);
            ThrowableExtension.printStackTrace(e);
            return;
        }

        findMethod(mediaCodecClass, "getCodecInfo");  // not implemented, so ignore the return value

        available = true;
    }
};
