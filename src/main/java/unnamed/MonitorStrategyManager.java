/*
 * Gathers monitor strategy nodes from three sources and keeps two lookups keyed by each node's
 * getMonitorKey(): one holds a collector list per key, the other holds the nodes for each key.
 * init() must run first. It reads the global switch, then registers the built-in list, then the
 * remote-config list, then any list the ad engine's listener delivers. Afterwards
 * getCollectorsForItem returns null while the switch is off or unset, the UT and Tlog defaults for
 * unknown keys, and the registered list otherwise. getNodesForItem returns the stored nodes for a
 * key.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.log.Logger;
import com.milavan.wireless.MonitorFacade;
import com.milavan.wireless.model.CNMonitorCollectorProtocolEnum;
import com.milavan.wireless.model.CNMonitorDataItem;
import com.milavan.wireless.model.CNMonitorStrategyNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 监控点策略管理，全局唯一。负责将各个来源的监控点集中管理。
 */
public class MonitorStrategyManager {
    private static String TAG = "CNMonitor-CNMonitorStrategyManager";

    private static final class SingletonHolder {
        /**
         * Holder-class idiom: the JVM builds the instance once, on the first getInstance() call,
         * and class initialization guards that step against concurrent callers.
         */
        private static final MonitorStrategyManager INSTANCE = new MonitorStrategyManager();
    }

    private MonitorStrategyManager() {
        // The defaults are fixed at construction, so getCollectorsForItem has a fallback even
        // before any node is registered.
        defaultCollectors.add(CNMonitorCollectorProtocolEnum.UT);
        defaultCollectors.add(CNMonitorCollectorProtocolEnum.Tlog);
    }

    public static MonitorStrategyManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 是否未初始化
    public boolean isNotInitialized(){
        // This stays true until init() has run loadOrangeSwitch, which always assigns a non-null
        // value.
        return enabled == null;
    }

    // 总开关，null 表示未初始化，true 表示打开，false 表示关闭
    private Boolean enabled = null;

    //监控点信息，以 jobName/monitorKey 作为唯一键的Map
    private Map<String, List<CNMonitorStrategyNode>> monitorNodesByKey = new HashMap<String, List<CNMonitorStrategyNode>>();

    //监控点的收集器信息，以 jobName/monitorKey 作为唯一键的Map
    private Map<String, List<CNMonitorCollectorProtocolEnum>> collectorsByKey = new HashMap<String, List<CNMonitorCollectorProtocolEnum>>();;

    // 默认收集器
    private List<CNMonitorCollectorProtocolEnum> defaultCollectors = new ArrayList<CNMonitorCollectorProtocolEnum>();

    //初始赋值
    public void init() {
        Logger.i(TAG, "init");
        loadOrangeSwitch();
        // registerNodes replaces the collector list for a key, so when a key appears in several
        // sources the source registered later decides its collectors. Its node list keeps the
        // entries from every source.
        loadLocalMonitorPoints();
        loadOrangeMonitorPoints();
        loadAdMonitorPoints();
    }
    
    // 加载 orange 中的总开关状态
    private void loadOrangeSwitch(){
        String enabledString = "false";
        if (null != MonitorFacade.getInstance().getOrangeConfigListener()) {
            enabledString = MonitorFacade.getInstance().getOrangeConfigListener().getOpenAllMonitor();
        }
        Logger.i("CNMonitorInitJob get Orange is", enabledString);
        // The match is exact and case-sensitive. Only "true" enables monitoring; "TRUE", "1", a
        // null return or a missing listener all leave it off.
        this.enabled = "true".equals(enabledString);
    }
    
    // 加载广告中的监控点信息
    private void loadAdMonitorPoints() {
        AdRequest request = new AdRequest();
        request.pit = 1067L;
        request.appName = "GUOGUO";
        // Nodes are registered only inside notifyAdUpdate. An empty list or onFail only logs, so
        // entries from the earlier sources stay as they were.
        AdEngine.getInstance().newGetAdInfoByPitIdWithCache(request, new NewGetAdInfoListener<CNMonitorStrategyNode>() {
            @Override
            public void notifyAdUpdate(List<CNMonitorStrategyNode> list, boolean isNetData) {
                if (null != list && list.size() > 0) {
                    registerNodes(list);
                } else {
                    Logger.i(TAG, "loadAdMonitorPoints newGetAdInfoByPitIdWithCache success,but list is empty");
                }
            }

            @Override
            public void onFail(int reason, int code, String message) {
                Logger.i(TAG, "loadAdMonitorPoints newGetAdInfoByPitIdWithCache onFail");
            }
        });
    }

    // 加载orange中的监控点信息
    private void loadOrangeMonitorPoints() {
        // This starts as an empty list so that an exception thrown by the parse, which skips the
        // assignment, still ends at the empty check below.
        List<CNMonitorStrategyNode> orangeMonitorPoints = new ArrayList<CNMonitorStrategyNode>();;
        try {
            String orangeMonitorPointsString = "";
            if (null != MonitorFacade.getInstance().getOrangeConfigListener()) {
                orangeMonitorPointsString = MonitorFacade.getInstance().getOrangeConfigListener().getMonitorList();
            }
            orangeMonitorPoints = JSON.parseObject(orangeMonitorPointsString,
                    new TypeReference<List<CNMonitorStrategyNode>>() {});
        } catch (Exception exception) {
            Logger.i(TAG, "loadOrangeMonitorPoints catch exception is " + exception.toString());
        }
        // This covers three cases: the parse returned null, the JSON array was empty, or an
        // exception kept the initial empty list.
        if (null == orangeMonitorPoints || orangeMonitorPoints.size() == 0) {
            // 在orange中不存在监控点信息
            Logger.i(TAG, "loadOrangeMonitorPoints is empty");
            return;
        }
        registerNodes(orangeMonitorPoints);
    }

    // 加载本地中的监控点信息
    private void loadLocalMonitorPoints() {
        List<CNMonitorStrategyNode> localMonitorPoints = MonitorStrategyProvider.getStrategyList();
        if (null == localMonitorPoints || localMonitorPoints.size() == 0) {
            // 本地不存在监控点信息
            Logger.i(TAG, "loadLocalMonitorPoints is empty");
            return;
        }
        registerNodes(localMonitorPoints);
    }

    // 注册监控点采集器信息
    private void registerNodes(List<CNMonitorStrategyNode> nodes) {
        if (null == nodes || nodes.size() == 0) {
            return;
        }
        for (CNMonitorStrategyNode node : nodes) {
            String key = node.getMonitorKey();
            // put overwrites the previous value. If node A and then node B share key K,
            // collectorsByKey holds B's collectors while monitorNodesByKey holds [A, B].
            collectorsByKey.put(key, node.getCollectorsFromNode());
            List<CNMonitorStrategyNode> keyNodes = monitorNodesByKey.get(key);
            if (null == keyNodes) {
                keyNodes = new ArrayList<CNMonitorStrategyNode>();
                monitorNodesByKey.put(key, keyNodes);
            }
            // Node lists are only ever appended to, so registering the same node again stores it
            // twice.
            keyNodes.add(node);
        }
    }

    // 获取item应该使用的收集器，如果没有对应的收集器信息或者item传参异常则返回默认的收集器信息
    List<CNMonitorCollectorProtocolEnum> getCollectorsForItem(CNMonitorDataItem item) {
        // Null means "do not collect", both before init() and when the switch is off, so callers
        // must handle a null result.
        if (null == enabled || !enabled) {
            return null;
        }
        // This returns the field list itself, not a copy. A caller that modifies it changes the
        // defaults for every later item.
        if (defaultCollectors.size() == 0 || null == item) {
            return defaultCollectors;
        }
        // This checks containsKey rather than testing for null. A key registered with a null
        // collector list therefore yields null at the next line, not the defaults.
        if (!collectorsByKey.containsKey(item.getMonitorKey())) {
            return defaultCollectors;
        }
        return collectorsByKey.get(item.getMonitorKey());
    }
    
    List<CNMonitorStrategyNode> getNodesForItem(CNMonitorDataItem item) {
        // Unlike getCollectorsForItem, this ignores the switch, so nodes come back even when
        // monitoring is off. It returns null for an empty registry, a null item or an unregistered
        // key.
        if (monitorNodesByKey.size() == 0 || null == item) {
            return null;
        }
        return monitorNodesByKey.get(item.getMonitorKey());
    }

    /**
     * The body is empty, so the singleton keeps its switch and maps. A later init() call adds to
     * them rather than starting over.
     */
    public void destroy() {

    }

}
