/*
 * Monitoring sink that hands valid data items to the SlsMonitorManager singleton, which start
 * initializes; stop does nothing.
 */
package unnamed;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.collect.sls.SlsMonitorManager;
import com.milavan.wireless.model.CNMonitorDataItem;

public class SlsCollector extends MonitorCollector {
    private static String TAG = "CNMonitor-CNMonitorCollectorSLS";

    @Override
    public void init() {
        SlsMonitorManager.getInstance().init();
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean doCollect(CNMonitorDataItem item) {
        // Null and invalid items are both rejected with false, and both are logged with the same
        // "is null" message.
        if (item != null && item.checkDataValid()) {
            MilavanLogger.i(TAG, "collectWithDataItem:" + item.toString());
            SlsMonitorManager.getInstance().addLog(item);
            return true;
        } else {
            MilavanLogger.i(TAG, "collectWithDataItem is null");
            return false;
        }
    }
}
