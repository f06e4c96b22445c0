/*
 * Monitoring sink that writes each valid data item to TLog at info level, passing the item's point
 * as the second argument. The body is a JSON object that merges the item's args and trace id with
 * user, device and extra info from CNMonitorConfigCenter. init and destroy do nothing.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.model.CNMonitorDataItem;
import com.taobao.tao.log.TLog;

public class TlogCollector extends MonitorCollector {
    private static String TAG = "CNMonitor-CNMonitorCollectorTlog";

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean doCollect(CNMonitorDataItem item) {
        if (item != null && item.checkDataValid()) {
            MilavanLogger.i(TAG, "collectWithDataItem:" + item.toString());

            try {
                // The module goes through tlogPrefix once, so "pay" becomes the tag
                // "CNTracker_pay_".
                TLog.logi(tlogPrefix(item.module), item.point,
                        JSONObject.toJSONString(buildExtras(item)));
                return true;
            } catch (Exception e) {
                MilavanLogger.e(TAG, "collectWithDataItem catch exception is" + JSONObject.toJSONString(item.args));
                return false;
            }
        } else {
            MilavanLogger.i(TAG, "collectWithDataItem is null");
            return false;
        }
    }

    /**
     * Later putAll calls overwrite earlier keys. A user, device or extra-info entry named
     * "traceId" or "logInfo" therefore replaces the item's value, and extra info wins over both
     * user and device info.
     */
    private JSONObject buildExtras(CNMonitorDataItem item) {
        JSONObject tlogExtras = new JSONObject();
        if (null != item) {
            tlogExtras.put("logInfo", item.args);
            tlogExtras.put("traceId", item.getTraceId());
            tlogExtras.putAll(CNMonitorConfigCenter.getInstance().getUserInfo());
            tlogExtras.putAll(CNMonitorConfigCenter.getInstance().getDeviceInfo2());
            tlogExtras.putAll(CNMonitorConfigCenter.getInstance().extraInfo);
        }
        return tlogExtras;
    }

    private static String tlogPrefix(String module) {
        return "CNTracker_" + module + "_";
    }
}
