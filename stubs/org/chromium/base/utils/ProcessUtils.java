// Stand-in for the UC kernel's process helpers org.chromium.base.utils.ProcessUtils: the name of
// this process, and whether the heap-limit disabler is to be skipped. The disabler is native code
// of the kernel, which is not rebuilt, so it is always skipped here.
package org.chromium.base.utils;

import android.app.Application;

public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static String getProcessName() {
        return Application.getProcessName();
    }

    public static boolean shouldSkipDisabler() {
        return true;
    }

    public static boolean shouldSkipDisablerOnO() {
        return true;
    }
}
