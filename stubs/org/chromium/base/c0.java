// Stand-in for the UC kernel's (obfuscated) process-capability switches org.chromium.base.c0:
// a(): child processes may be used (from Android 8 on); b(): the kernel runs without a separate
// GPU process, as it does in a single-process host.
package org.chromium.base;

import android.os.Build;

public final class c0 {
    private c0() {
    }

    public static boolean a() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean b() {
        return true;
    }
}
