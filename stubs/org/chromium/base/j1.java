// Stand-in for the UC kernel's (obfuscated) build switches org.chromium.base.j1: a release build,
// so remote Chromium (a), debug logs (d), the BF-cache switch (v) are off and f is 0.
package org.chromium.base;

public final class j1 {
    public static final boolean a = false;
    public static final boolean d = false;
    public static final boolean v = false;
    public static final int f = 0;

    private j1() {
    }
}
