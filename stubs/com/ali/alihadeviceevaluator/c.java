// Stand-in for the device evaluator's score query under its shipped short name (com.ali.alihadeviceevaluator.c):
// the score from 0 to 100 of this device's processor count and the memory the runtime may use, scored as
// AliHardwareInitializer scores them.
package com.ali.alihadeviceevaluator;

public class c {
    public static float L() {
        return AliHardwareInitializer.score(Runtime.getRuntime().availableProcessors(), Runtime.getRuntime().maxMemory());
    }
}
