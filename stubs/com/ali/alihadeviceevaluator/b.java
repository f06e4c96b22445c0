// Stand-in for the device evaluator under its shipped short name (com.ali.alihadeviceevaluator.b). The evaluator's
// benchmark is not rebuilt: the device grade (1 high, 2 middle, 3 low) comes from the memory the device reports
// (>= 6 GB high, >= 3 GB middle), and the CPU figure is this process's share of the CPU time since start.
package com.ali.alihadeviceevaluator;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import com.tmall.android.dai.internal.util.Util;

public class b {
    private static final b INSTANCE = new b();

    public static class CpuInfo {
        public float aw;
    }

    public static class DeviceInfo {
        public int deviceLevel;
    }

    public static b a() {
        return INSTANCE;
    }

    public CpuInfo a_7() {
        CpuInfo info = new CpuInfo();
        long elapsed = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        info.aw = elapsed <= 0 ? 0f : 100f * Process.getElapsedCpuTime() / elapsed;
        return info;
    }

    public DeviceInfo a_9() {
        long gigabytes = Runtime.getRuntime().maxMemory() >> 30;
        try {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            ((ActivityManager) Util.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
            gigabytes = memory.totalMem >> 30;
        } catch (Exception ignored) {
        }
        DeviceInfo info = new DeviceInfo();
        info.deviceLevel = gigabytes >= 6 ? 1 : gigabytes >= 3 ? 2 : 3;
        return info;
    }
}
