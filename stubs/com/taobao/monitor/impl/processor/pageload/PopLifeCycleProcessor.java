// Stand-in for the APM SDK's pop-up activity processor (com.taobao.monitor.impl.processor.pageload): how long an
// activity opened over another stayed shown, to the APM log.
package com.taobao.monitor.impl.processor.pageload;

import android.app.Activity;
import android.os.SystemClock;

import com.taobao.monitor.logger.Logger;

public class PopLifeCycleProcessor implements PageModelLifecycle.IPopLifeCycle {
    private long startTime;

    @Override
    public void onActivityStarted(Activity activity) {
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.log("PopLifeCycleProcessor", activity.getClass().getName(), SystemClock.uptimeMillis() - startTime);
    }
}
