// Stand-in for the UC kernel's org.chromium.base.utils.DebugUtils: a debug build of the kernel
// is never loaded here, so this answers false.
package org.chromium.base.utils;

public final class DebugUtils {
    private DebugUtils() {
    }

    public static boolean isDebug() {
        return false;
    }
}
