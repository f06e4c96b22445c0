// Stand-in for the UC kernel's (obfuscated) com.uc.aosp.android.webkit.z: how a one-based settings
// mode reads in a message; a mode the kernel does not know reads as its number.
package com.uc.aosp.android.webkit;

public final class z {
    private z() {
    }

    public static String b(int mode) {
        return String.valueOf(mode);
    }
}
