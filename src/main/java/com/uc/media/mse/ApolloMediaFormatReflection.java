/*
 * Lazily resolves the seven plugin MediaFormat methods used by ApolloMediaFormat. ensureLoaded
 * does the lookup only on its first call and afterwards returns the cached result, so a failed
 * lookup is never retried.
 */
package com.uc.media.mse;

import static com.uc.media.util.ReflectUtils.findMethodOrThrow;

import android.util.Log;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

abstract class ApolloMediaFormatReflection {
    static Method createVideoFormatMethod;
    static Method createAudioFormatMethod;
    static Method containsKeyMethod;
    static Method getIntegerMethod;
    static Method setIntegerMethod;
    static Method setByteBufferMethod;
    static Method getStringMethod;
    private static Class formatClass;
    /**
     * Set before the lookup starts, so both success and failure are remembered.
     */
    private static boolean initialized = false;
    /**
     * Result of the single lookup. It is private, so callers read it through ensureLoaded.
     */
    private static boolean available = false;

    static boolean ensureLoaded() {
        if (initialized) {
            return available;
        }
        // Marks the attempt done before any step that can fail, so every return below leaves
        // available matching the outcome.
        available = false;
        initialized = true;

        formatClass = ApolloPluginLoader.findClass("com.UCMobile.Apollo.codec.MediaFormat");
        if (formatClass == null) {
            Log.e("ucmedia", "class com.UCMobile.Apollo.codec.MediaFormat not found.");
            return false;
        }
        // A missing method returns false; methods found before it stay assigned, but available
        // stays false.
        try {
            createAudioFormatMethod = findMethodOrThrow(formatClass, "createAudioFormat", String.class, int.class, int.class);
            createVideoFormatMethod = findMethodOrThrow(formatClass, "createVideoFormat", String.class, int.class, int.class);
            containsKeyMethod = findMethodOrThrow(formatClass, "containsKey", String.class);
            getIntegerMethod = findMethodOrThrow(formatClass, "getInteger", String.class);
            setIntegerMethod = findMethodOrThrow(formatClass, "setInteger", String.class, int.class);
            setByteBufferMethod = findMethodOrThrow(formatClass, "setByteBuffer", String.class, ByteBuffer.class);
            getStringMethod = findMethodOrThrow(formatClass, "getString", String.class);
        } catch (Exception e) {
            Log.e("ucmedia", "Exception happened: " + e);
            ThrowableExtension.printStackTrace(e);
            return false;
        }

        available = true;
        return true;
    }
}
