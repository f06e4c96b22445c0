/*
 * Exposes two static callbacks that native code calls to report timings; both bodies are empty, so
 * the values are dropped.
 */
package org.chromium.base.library_loader;

import org.chromium.base.annotations.CalledByNative;

@SuppressWarnings("AndroidJdkLibsChecker")
class ModernLinkerJni {
    @CalledByNative
    public static void reportDlopenExtTime(long time) {
    }

    @CalledByNative
    public static void reportIteratePhdrTime(long time) {
    }
}
