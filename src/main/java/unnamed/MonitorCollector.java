/*
 * Template for monitoring sinks. start, collect and stop only delegate to the abstract init,
 * doCollect and destroy that each subclass supplies. collect returns whatever doCollect reports.
 */
package unnamed;

import com.milavan.wireless.model.CNMonitorDataItem;

public abstract class MonitorCollector {
    public void start() {
        init();
    }

    public boolean collect(CNMonitorDataItem dataItem) {
        return doCollect(dataItem);
    }

    public void stop() {
        destroy();
    }

    protected abstract void destroy();

    protected abstract boolean doCollect(CNMonitorDataItem dataItem);

    protected abstract void init();
}
