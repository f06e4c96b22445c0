// Stand-in for the UC kernel's provider lookup (obfuscated com.uc.aosp.android.webkit.s0): the
// process-wide factory provider.
package com.uc.aosp.android.webkit;

public final class s0 {
    private s0() {
    }

    public static Object c() {
        return WebViewProvider.getProvider();
    }
}
