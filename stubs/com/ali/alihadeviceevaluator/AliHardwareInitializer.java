// Stand-in for the device evaluator of the APM SDK (com.ali.alihadeviceevaluator.AliHardwareInitializer):
// it scores the device from 0 to 100 by its processor count and memory (half each, full marks at 8
// cores and 8 GB) and tells the listener on the given handler: level 0 from 90, 1 from 75, else 2.
package com.ali.alihadeviceevaluator;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

public class AliHardwareInitializer {

    public interface HardwareListener {
        void onDeviceLevelChanged(int level, float score);
    }

    private Context context;
    private Handler handler;
    private HardwareListener listener;

    public AliHardwareInitializer a(Context context) {
        this.context = context;
        return this;
    }

    public AliHardwareInitializer a(Handler handler) {
        this.handler = handler;
        return this;
    }

    public AliHardwareInitializer a(HardwareListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        Runnable evaluate = new Runnable() {
            @Override
            public void run() {
                float score = score(Runtime.getRuntime().availableProcessors(), totalMemory());
                int level = score >= 90 ? 0 : score >= 75 ? 1 : 2;
                if (listener != null) {
                    listener.onDeviceLevelChanged(level, score);
                }
            }
        };
        if (handler != null) {
            handler.post(evaluate);
        } else {
            evaluate.run();
        }
    }

    static float score(int cores, long totalMemoryBytes) {
        float cpu = Math.min(cores, 8) / 8f * 50f;
        float memory = Math.min(totalMemoryBytes / (1024f * 1024f * 1024f), 8f) / 8f * 50f;
        return cpu + memory;
    }

    private long totalMemory() {
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }
}
