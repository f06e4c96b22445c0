/*
 * Runs the RouterManagerInit action of the RouterComponent to set up routing at startup.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.component.ComponentAction;

public class RouterInitJob implements IInitJob {
    @Override
    public void execute(String key) {
        ComponentAction action = ComponentAction.Companion.obtainBuilder("RouterComponent").setActionName("RouterManagerInit").build();
        // A null action means the component was not found. Routing is then left uninitialised, and
        // only an error is logged.
        if(action != null){
            action.doAction();
        }else {
            MilavanLogger.e("INIT_SCHEDULER","RouterInitJob init error component not found!!");
        }
    }
}
