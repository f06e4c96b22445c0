// Stand-in for the DAI edge-computing SDK's device grade gate (com.tmall.android.dai.internal.util): the device
// evaluator's grade (1 high, 2 middle, 3 low) and whether a model may run on it.
package com.tmall.android.dai.internal.util;

import com.ali.alihadeviceevaluator.b;
import com.tmall.android.dai.internal.config.Config;

public class DeviceLevel {
    public static int getDeviceLevel() {
        return b.a().a_9().deviceLevel;
    }

    /** A model with no level runs anywhere; otherwise the device must be at least that grade. */
    public static boolean isAvailable(Config.Model model) {
        return model.deviceLevel <= 0 || getDeviceLevel() <= model.deviceLevel;
    }
}
