/*
 * Supplies the Handler to use for a given service type and mode index.
 */
package com.uc.proc;

import android.os.Handler;

public interface HandlerProvider {
    Handler getHandler(int serviceType, int modeIndex);
}
