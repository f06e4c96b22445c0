package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

/**
 * Sets up the dynamic (DinamicX) components: runs the "init" action of DXComponent, which
 * registers the app's custom widgets with the DX engine. A failure is only logged, as for the
 * router component.
 */
public class DynamicComponentInitJob implements IInitJob {
    @Override
    public void execute(String name) {
        ComponentAction action = ComponentAction.Companion.obtainBuilder("DXComponent").setActionName("init").build();
        // A builder that gives no action and a failed action are logged the same way; the job does
        // not throw. The log may print "null".
        ComponentResult result = action == null ? null : action.doAction();
        if (result == null || !result.isSuccess()) {
            MilavanLogger.e("INIT_SCHEDULER", "DynamicComponentInitJob DXComponent init failed: " + result);
        }
    }
}
