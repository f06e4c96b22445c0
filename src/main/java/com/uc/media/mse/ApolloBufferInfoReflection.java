/*
 * Resolves the Apollo plugin's BufferInfo class and its set(int, int, long, int) method for
 * ApolloBufferInfo, and sets available only when both are found.
 */
package com.uc.media.mse;

import static com.uc.media.util.ReflectUtils.findMethodOrThrow;

import android.util.Log;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Method;

abstract class ApolloBufferInfoReflection {
    static Method setMethod;
    static Class bufferInfoClass;
    static boolean available = false;

    static void loadMethods() {
         // If this is the first call into ApolloPluginLoader.findClass, it triggers the one-time
         // plugin load.
         bufferInfoClass = ApolloPluginLoader.findClass("com.UCMobile.Apollo.MediaCodec$BufferInfo");
         if (bufferInfoClass == null) {
             return;
         }

         try {
             setMethod = findMethodOrThrow(bufferInfoClass, "set", int.class, int.class, long.class, int.class);
         } catch (Exception e) {
             Log.e("ucmedia", "Exception happened: " + e);
             ThrowableExtension.printStackTrace(e);
             return;
         }

         available = true;
    }
};
