// Stand-in for the APM SDK's pop-up fragment processor (com.taobao.monitor.impl.processor.fragmentload): how long
// a pop-up fragment stayed shown, to the APM log.
package com.taobao.monitor.impl.processor.fragmentload;

import android.os.SystemClock;
import android.support.v4.app.Fragment;

import com.taobao.monitor.logger.Logger;

public class FragmentPopProcessor implements FragmentModelLifecycle.IFragmentPopLifeCycle {
    private long startTime;

    @Override
    public void onFragmentStarted(Fragment fragment) {
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public void onFragmentStopped(Fragment fragment) {
        Logger.log("FragmentPopProcessor", fragment.getClass().getName(), SystemClock.uptimeMillis() - startTime);
    }
}
