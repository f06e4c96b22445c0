// Stand-in for the DAI edge-computing SDK's timed trigger (com.tmall.android.dai.internal.behaviorcollect.trigger):
// counts model updates; the timer that runs timed models is not rebuilt.
package com.tmall.android.dai.internal.behaviorcollect.trigger;

public class TimingTrigger {
    private static final TimingTrigger INSTANCE = new TimingTrigger();
    private volatile int updates;

    public static TimingTrigger getInstance() {
        return INSTANCE;
    }

    public void onModelUpadated() {
        updates++;
    }
}
