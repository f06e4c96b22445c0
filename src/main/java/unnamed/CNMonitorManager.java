/*
 * Routes monitoring items to the collectors that MonitorStrategyManager chooses, and buffers them
 * while that manager is not initialized. submit checks validity, then either caches the item, or
 * dispatches it and drains the shared cache under its lock. dispatchItem looks up the protocols
 * for each item and gets the collector map from CNMonitorConfigCenter. A cached item leaves the
 * cache once it is dispatched or once isReachRetryMax reports true.
 */
package unnamed;

import com.milavan.log.LogUtil;
import com.milavan.wireless.model.CNMonitorCollectorProtocolEnum;
import com.milavan.wireless.model.CNMonitorDataItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CNMonitorManager {

    private static String TAG = "CNMonitor-CNMonitorManager";


    /**
     * cacheItem rejects an item only when the size already exceeds this, so the list can reach 301
     * entries.
     */
    private final int maxCacheSize = 300;


    private List<CNMonitorDataItem> cacheList = new ArrayList<>();


    private CNMonitorManager() {

    }

    private static final class SingletonHolder {
        private static final CNMonitorManager instance = new CNMonitorManager();
    }

    public static CNMonitorManager getInstance() {
        return SingletonHolder.instance;
    }

    public void submit(CNMonitorDataItem item) {

        if (item == null || !item.checkDataValid()) {
            return;
        }

        // Decides between dispatching now and caching the item for a later submit.
        boolean isOrangeInit = !MonitorStrategyManager.getInstance().isNotInitialized();

        if (isOrangeInit) {

            dispatchItem(item, false);

            synchronized (cacheList) {
                // The cache is drained only when a later item is submitted; no other path here
                // flushes it.
                if (cacheList.isEmpty()) {
                    return;
                }
                Iterator<CNMonitorDataItem> iterator = cacheList.iterator();
                while (iterator.hasNext()) {
                    CNMonitorDataItem cacheItem = iterator.next();
                    // An item stops being retried after success or at its retry limit; the others
                    // stay for the next submit.
                    if (dispatchItem(cacheItem, true) || cacheItem.isReachRetryMax()) {
                        iterator.remove();
                    }
                }
            }


        } else {

            LogUtil.d(TAG, "monitor Orange is not init finished,cache first：" + item.getMonitorKey());

            cacheItem(item);

        }

    }

    /**
     * Returns true once the item is handed to every listed protocol that has a registered
     * collector; a protocol without one is skipped.
     */
    private boolean dispatchItem(CNMonitorDataItem item, boolean isRetry) {

        List<CNMonitorCollectorProtocolEnum> collectList = MonitorStrategyManager.getInstance().getCollectorsForItem(item);

        // No protocols for the item counts as a failed attempt. A new item is not cached on this
        // path; only its retry count grows.
        if (collectList == null || collectList.size() == 0) {

            item.plusRetryTime();

            return false;
        }

        Map<CNMonitorCollectorProtocolEnum, MonitorCollector> collectorMap = CNMonitorConfigCenter.getInstance().getCollectors();

        if (collectorMap == null || collectorMap.size() == 0) {

            LogUtil.d(TAG, "collectList is not init finished,cache first：" + item.getMonitorKey());

            // A fresh item is cached. A cached one only has its retry count raised, so it is never
            // added to the list while submit is iterating over it.
            if (!isRetry){

                cacheItem(item);

            }else {

                item.plusRetryTime();
            }

            return false;
        }


        MonitorCollector collector;

        for (CNMonitorCollectorProtocolEnum protocol : collectList) {

            collector = collectorMap.get(protocol);

            if (collector != null) {

                collector.collect(item);

            }

        }

        return true;

    }

    private void cacheItem(CNMonitorDataItem item) {

        synchronized (cacheList) {

            if (cacheList.size() == 0) {

                LogUtil.i(TAG, "collectList is not init finished,cache first!!!!");

            }

            if (cacheList.size() > maxCacheSize) {

                LogUtil.i(TAG, "cacheLogList size full " + maxCacheSize + ", not add again");

                return;
            }

            cacheList.add(item);

        }

    }

}
