// Stand-in for the UC kernel's org.chromium.base.BuildInfo switches: the in-renderer GPU flag,
// on until b() turns it off, and e(), which a release build answers false.
package org.chromium.base;

public final class BuildInfo {
    private static volatile boolean inRendererGpu = true;

    private BuildInfo() {
    }

    public static boolean enableInRendererGpu() {
        return inRendererGpu;
    }

    public static void b() {
        inRendererGpu = false;
    }

    public static boolean e() {
        return false;
    }
}
