/*
 * Routes monitor data items to the CnintlSLSManager log. getInstance hands out one shared
 * instance, and init need not be called before addLog. addLog picks the commit call from the
 * item's type and its success flag.
 */
package com.milavan.wireless.collect.sls;

import com.milavan.wireless.model.CNMonitorDataItem;
import com.milavan.wireless.model.CNMonitorEnum;
import com.milavan.wireless.utils.sls.CnintlSLSManager;

/** The monitor's SLS channel: hands each collected item to the app's SLS log (CnintlSLSManager). */
public class SlsMonitorManager {
    private static final SlsMonitorManager INSTANCE = new SlsMonitorManager();

    public static SlsMonitorManager getInstance() {
        return INSTANCE;
    }

    /** The SLS log needs no set-up of its own. */
    public void init() {
    }

    /** A success-rate item is logged as a success or a failure, any other item as a plain log. */
    public void addLog(CNMonitorDataItem item) {
        CnintlSLSManager sls = CnintlSLSManager.getInstance();
        // Only success-rate items carry an outcome, so only they read success, errorCode and
        // errorMsg; items of any other type drop those fields.
        if (item.type == CNMonitorEnum.TypeSuccessRate) {
            if (item.success) {
                sls.commitSuccessWithModule(item.module, item.point, item.args);
            } else {
                sls.commitFailWithModule(item.module, item.point, item.errorCode, item.errorMsg, item.args);
            }
        } else {
            sls.commitWithModule(item.module, item.point, item.args);
        }
    }
}
