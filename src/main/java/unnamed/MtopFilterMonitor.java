/*
 * Installs MtopMonitorFilter as an after-filter on Mtop instances and decides which APIs are left
 * out of monitoring. initMonitorFor adds the filter to one given instance. When that instance or
 * its config is null, it adds the filter to every instance found by reading Mtop's private static
 * instanceMap through reflection. mtopInstances remembers the instances already handled, so
 * repeated initialisation does not add the filter twice. isBlackListed, called from the filter's
 * doAfter, checks names added at runtime, then a JSON array in the common config namespace, then a
 * built-in default set.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.milavan.log.MilavanLogger;
import com.taobao.orange.OrangeConfig;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.intf.Mtop;

public class MtopFilterMonitor {
    private static final String BLACK_LIST_KEY = "monitor_mtop_black_list";
    private static String TAG = "mi";
    /**
     * Holds the instances already passed through addFilterToMtop; it is checked first, so each
     * instance is handled once.
     */
    private static Set<Mtop> mtopInstances = new LinkedHashSet<>();
    private static Set<String> extraSkipApis = new LinkedHashSet<>();
    private static boolean enabled = false;

    /**
     * Mtop 监控拦截, 初始化统一入口 (区分多mtop/单mtop)
     */
    public static void initMonitor() {
        initMonitorFor(null);
    }

    /**
     * Mtop 监控拦截, 初始化拦截器
     *
     * @param mtop Mtop 实例
     */
    public static void initMonitorFor(Mtop mtop) {

        MilavanLogger.i(TAG, "HxMtopFilter >> initMtopFilterMonitor # start");
        try {

            // 1. case : 单Mtop 流程
            if (isValidMtop(mtop)) {
                MilavanLogger.i(TAG, "HxMtopFilter >> initMtopFilterMonitor (strategy : 指定 mtop)");
                addFilterToMtop(mtop);
            }

            // 2. case : 多 Mtop 流程
            else {
                MilavanLogger.i(TAG, "HxMtopFilter >> initMtopFilterMonitor (strategy : 遍历 mtop)");
                Map<String, Mtop> map = getMtopInstanceMap();
                // A failed reflection lookup returns null, which is logged as a total of 0 with no
                // instances processed.
                int total = map != null ? map.size() : 0;
                MilavanLogger.i(TAG, "HxMtopFilter >> initMtopFilterMonitor (total) = " + total);
                if (map != null) {
                    for (Map.Entry<String, Mtop> entry : map.entrySet()) {
                        Mtop iMtop = entry.getValue();
                        addFilterToMtop(iMtop);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "HxMtopFilter >> initMtopFilterMonitor # end :: exception");
        }
    }

    private static boolean addFilterToMtop(Mtop mtop) {
        String instanceId = mtop != null ? mtop.getInstanceId() : null;
        // The contains check runs before the validity check; a null mtop is never added, so it
        // ends in the failure branch.
        if (mtopInstances.contains(mtop)) {
            MilavanLogger.i(TAG, "HxMtopFilter >> addFilter2Mtop contains :: (instanceId) = " + instanceId);
        } else if (isValidMtop(mtop)) {

            // When the filter manager is missing, only a tracking event is sent, yet the instance
            // is still recorded and true is returned, so later calls will not try it again.
            if (mtop.getMtopConfig().filterManager == null) {
                UtHelper.trackFieldEvent("Mtop_Page", "Mtop_Filter_Null");
            } else {
                mtop.getMtopConfig().filterManager.addAfter(MtopMonitorFilter.getInstance());
            }
            mtopInstances.add(mtop);
            MilavanLogger.i(TAG, "HxMtopFilter >> addFilter2Mtop success :: (instanceId) = " + instanceId);
            return true;
        } else {
            MilavanLogger.i(TAG, "HxMtopFilter >> addFilter2Mtop failure :: (instanceId) = " + instanceId);
        }
        return false;
    }

    private static boolean isValidMtop(Mtop mtop) {
        return mtop != null && mtop.getMtopConfig() != null;
    }

    public static boolean isNotNull(String str) {
        return str != null;
    }

    /**
     * 反射获取所有Mtop实例
     */
    private static Map<String, Mtop> getMtopInstanceMap() {
        Map map = null;
        try {
            // instanceMap is read as a static field, hence get(null); any failure, including a
            // missing field, is caught and yields null.
            Field instances = Mtop.class.getDeclaredField("instanceMap");
            instances.setAccessible(true);
            map = (Map) instances.get(null);
        } catch (Throwable t) {
            t.printStackTrace();
            MilavanLogger.e(TAG, "HxMtopFilter >> reflectMtopInstanceMap # exception");
        }
        return map;
    }

    /**
     * 判断当前接口是否在黑名单内. 如果在, 则不做监控上报
     *
     * @param apiName 接口名称
     * @return 是否在黑名单内
     */
    public static boolean isBlackListed(String apiName) {
        // Names added at runtime are checked first and need no config access.
        if (extraSkipApis.contains(apiName)) {
            return true;
        }
        Map<String, String> configs =
                OrangeConfig.getInstance().getConfigs("common");
        if (null != configs && !configs.isEmpty()) {
            if (configs.containsKey(BLACK_LIST_KEY)) {
                try {
                    String jsonArrStr = configs.get(BLACK_LIST_KEY);
                    if (!TextUtils.isEmpty(jsonArrStr)) {
                        List<String> apiNames = JSONArray.parseArray(jsonArrStr, String.class);

                        // A non-empty configured list replaces the defaults entirely, so an API
                        // missing from it returns false even if DefaultApiSet holds it. A missing,
                        // empty or unparsable value falls through to the defaults.
                        if (null != apiNames && apiNames.size() > 0) {
                            return apiNames.contains(apiName);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        return DefaultApiSet.defaultApis.contains(apiName);
    }

    /**
     * 添加接口名到集合
     */
    public static void addSkipApi(String apiName) {
        // Blank names are ignored and names are stored trimmed, so lookups must use the trimmed
        // form. addSkipApis adds names as given, without trimming.
        if (null == apiName || apiName.trim().equals("")) {
            return;
        }
        extraSkipApis.add(apiName.trim());
    }

    /**
     * 批量添加接口名到集合
     */
    public static void addSkipApis(Set<String> apiNames) {
        if (null == apiNames || apiNames.isEmpty()) {
            return;
        }
        extraSkipApis.addAll(apiNames);
    }

    /**
     * @return 是否启用
     */
    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        MtopFilterMonitor.enabled = enabled;
    }


    /**
     * Consulted only when the config supplies no usable black list.
     */
    public static class DefaultApiSet {
        public static Set<String> defaultApis = new HashSet<>();

        static {
            defaultApis.add("mtop.milavan.guoguo.ads.expose.reply.cn");
            defaultApis.add("mtop.milavan.guoguo.ads.expose.mreply.cn");
        }
    }
}
