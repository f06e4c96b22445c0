package unnamed;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.milavan.wireless.model.CNMonitorDataItem;
import com.milavan.wireless.model.CNMonitorEnum;

import java.util.Map;

/**
 * The monitor's DP2 channel (AppMonitor): success-rate items become alarms, performance items
 * become stats with their dimensions and measures. Other items have no DP2 form and are refused.
 */
public class Dp2Collector extends MonitorCollector {

    @Override
    protected void init() {
    }

    @Override
    protected void destroy() {
    }

    @Override
    protected boolean doCollect(CNMonitorDataItem item) {
        // A null or invalid item is refused before any SDK call, so nothing is committed and the
        // caller gets false.
        if (item == null || !item.checkDataValid()) {
            return false;
        }
        if (item.type == CNMonitorEnum.TypeSuccessRate) {
            if (item.success) {
                AppMonitor.Alarm.commitSuccess(item.module, item.point);
            } else {
                // A failed item carries its own error code and message into the alarm.
                AppMonitor.Alarm.commitFail(item.module, item.point, item.errorCode, item.errorMsg);
            }
            return true;
        }
        if (item.type == CNMonitorEnum.TypePerformance) {
            DimensionValueSet dimensions = DimensionValueSet.create();
            if (item.dimensions != null) {
                for (Map.Entry<String, String> e : item.dimensions.entrySet()) {
                    dimensions.setValue(e.getKey(), e.getValue());
                }
            }
            MeasureValueSet measures = MeasureValueSet.create();
            if (item.measures != null) {
                for (Map.Entry<String, Double> e : item.measures.entrySet()) {
                    // A measure whose value is null is left out; the others of the same item are
                    // still committed.
                    if (e.getValue() != null) {
                        measures.setValue(e.getKey(), e.getValue());
                    }
                }
            }
            AppMonitor.Stat.commit(item.module, item.point, dimensions, measures);
            return true;
        }
        // Items that are neither success-rate nor performance have no DP2 form and are reported as
        // not collected.
        return false;
    }
}
