/*
 * Holds process debug switches computed once, when the interface is initialized. logEnabled is
 * true if org.chromium.base.utils.d.a() returns true or if either the debug.uc.log or
 * debug.uc.proc.log property is true. flagsReady always ends up true.
 */
package com.uc.proc;

import org.chromium.base.helper.SystemProperties;

public interface ProcDebugFlags {

    boolean logEnabled = org.chromium.base.utils.d.a() ||
                         SystemProperties.getBoolean("debug.uc.log", false) ||
                         SystemProperties.getBoolean("debug.uc.proc.log", false);

    boolean flagsReady = initFlags();

    // Reads the debug properties; the values are not kept.
    static boolean initFlags() {
        SystemProperties.getBoolean("debug.uc.renderer_wait", false);
        SystemProperties.getBoolean("debug.uc.gpu_textureview", true);
        return true;
    }
}
