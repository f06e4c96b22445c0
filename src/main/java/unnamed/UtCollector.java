/*
 * Monitoring sink that sends each valid data item to UT analytics as a control hit built from the
 * item's module and point. All of the item's fields are flattened into one string property map.
 * init and destroy do nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.model.CNMonitorDataItem;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

public class UtCollector extends MonitorCollector {
    private static String TAG = "CNMonitor-CNMonitorCollectorUT";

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
                UTHitBuilders.UTControlHitBuilder builder =
                        new UTHitBuilders.UTControlHitBuilder(item.module, item.point);

                // Properties are written in a fixed order, and later puts overwrite earlier ones
                // with the same key. Item args can replace "_field_event_id", and dimensions and
                // measures can replace args. The extra, user and device entries, applied last,
                // override any item field of the same name.
                Map<String, String> param = new HashMap<String, String>();
                param.put("_field_event_id", "19999");
                if (item.args != null && item.args.size() != 0) {
                    for (String key : item.args.keySet()) {
                        // Values are stringified with String.valueOf, so a null value becomes
                        // "null" and 12.5 becomes "12.5".
                        param.put(key, String.valueOf(item.args.get(key)));
                    }
                }
                param.put("traceId", item.getTraceId());
                // arg1 to arg3 are added only when non-empty, so an empty field never clears a
                // same-named value taken from args.
                if (!TextUtils.isEmpty(item.arg1)) {
                    param.put("arg1", item.arg1);
                }
                if (!TextUtils.isEmpty(item.arg2)) {
                    param.put("arg2", item.arg2);
                }
                if (!TextUtils.isEmpty(item.arg3)) {
                    param.put("arg3", item.arg3);
                }

                if (item.dimensions != null && item.dimensions.size() != 0) {
                    param.putAll(item.dimensions);
                }
                if (item.measures != null && item.measures.size() != 0) {
                    for (String key : item.measures.keySet()) {
                        param.put(key, String.valueOf(item.measures.get(key)));
                    }
                }

                if (!TextUtils.isEmpty(item.errorCode)) {
                    param.put("errorCode", item.errorCode);
                }
                if (!TextUtils.isEmpty(item.errorMsg)) {
                    param.put("errorMsg", item.errorMsg);
                }
                // success is always present, as "true" or "false".
                param.put("success", String.valueOf(item.success));
                //extras
                param.putAll(CNMonitorConfigCenter.getInstance().extraInfo);
                //user
                param.putAll(CNMonitorConfigCenter.getInstance().getUserInfo());
                //device
                param.putAll(CNMonitorConfigCenter.getInstance().getDeviceInfo2());

                MilavanLogger.i(TAG, "final param:" + param.toString());
                builder.setProperties(param);
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
                return true;
            } catch (Exception e) {
                MilavanLogger.e(TAG, "collectWithDataItem catch exception is" + e.toString());
                return false;
            }
        } else {
            MilavanLogger.i(TAG, "collectWithDataItem is null");
            return false;
        }
    }

}
