/*
 * Runs the "register" action of the "WVComponent" component through a built ComponentAction. If
 * the builder returns null, the action is skipped and an error is logged. InitHelper registers
 * this job at PRIORITY_5, while WVInitJob gets PRIORITY_4.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.component.ComponentAction;

public class WVHybridRegisterJob implements IInitJob {

    private static final String TAG = "WVHybridRegisterJob";

    @Override
    public void execute(String jobName) {
        ComponentAction component = ComponentAction.Companion.obtainBuilder("WVComponent").setActionName("register").build();
        if (component != null) {
            component.doAction();
        } else {
            MilavanLogger.e("INIT_SCHEDULER", "WVInitJob register Plugins error component not found!!");
        }
    }

}
