// Stand-in for the DAI edge-computing SDK's timed-trigger data (com.tmall.android.dai.internal.behaviorcollect.trigger).
package com.tmall.android.dai.internal.behaviorcollect.trigger;

import java.util.Map;

public class DAITimingTriggerData {
    public final Map<String, Object> data;

    public DAITimingTriggerData(Map<String, Object> data) {
        this.data = data;
    }
}
