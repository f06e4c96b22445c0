/*
 * Times CubeX JS start-up, from JS init to the package list being loaded, and reports it once to
 * AppMonitor. Mark methods store elapsedRealtime stamps in a shared map. recordNamedTimestamp
 * stores a stamp under any key and is the only path in this class for keys that have no mark
 * method of their own. The first recorded stamp registers the metric schema. markPackageListLoaded
 * stamps the end, commits eight durations with three dimension values, and turns recording off.
 */
package com.milavan.wireless.cubex.js;

import android.os.SystemClock;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.monitor.BaseMonitor;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CubeXPerformanceMonitor extends BaseMonitor {
    /**
     * Raw timestamp keys; the DB query, DB callback and view-model keys below have no mark method
     * here.
     */
    private static final String IS_TASK_PERFORMANCE_KEY = "is_task_performance";
    private static final String START_INIT_JS_TIME = "startInitJsTime";
    private static final String JS_FILE_LOADED_TIME = "jsFileLoadedTime";
    private static final String JS_ENGINE_COMPLETED_TIME = "jsEngineCompletedTime";
    private static final String START_PACKAGE_REQUEST_TIME = "startPackageRequestTime";
    private static final String START_PACKAGE_LIST_LOAD_TIME = "startPackageListLoadTime";
    private static final String JS_START_QUERY_DB_TIME = "jsStartQueryDbTime";
    private static final String JS_DB_DATA_CALLBACK_TIME = "jsDbDataCallbackTime";
    private static final String JS_VIEW_MODEL_RETURN_TIME = "jsViewModelReturnTime";
    private static final String PACKAGE_LIST_LOADED_TIME = "packageListLoadedTime";

    /**
     * Names of the reported measures; each is computed from two raw stamps in reportPerformance.
     */
    private static final String JS_ENGINE_PREPARE_TIME = "jsEnginePrepareTime"; //JS Engine初始化耗时
    private static final String JS_MAIN_CALL_TIME = "jsMainCallTime"; //JssdkCallback耗时
    private static final String PACKAGE_LOAD_FROM_JS_TIME = "packageLoadFromJsTime"; //从JS Engine完成到packageList拿到的时间
    private static final String ACCEPT_REQUEST_TO_TIME = "acceptRequestToTime"; //JS Engine完成到AcceptRequest耗时
    private static final String START_PACKAGE_TO_JS_ACCEPT_TIME = "startPackageToJSAcceptTime"; //开始请求package到AcceptRequest耗时

    // 端侧存储
    private static final String DB_QUERY_TIME = "dbQueryTime"; //数据库查询：从js调用给java到java拿到数据的时间
    private static final String TO_VIEW_MODEL_TIME = "toViewModelTime"; // format到给js数据的时间

    private static final String MONITOR_MODULE = "CubeX";
    private static final String MONITOR_POINT = "CubeXPerformance";
    private static final String TAG = "CubeXMonitor";
    private static final String MILAVAN_VERSION_KEY = "milavan_version";

    private static final String DEVICE_SCORE_KEY = "device_score";
    private static final String IS_FIRST_OPEN_KEY = "is_first_open";

    /**
     * These two keys are read in reportPerformance but can be stamped here only through
     * recordNamedTimestamp.
     */
    private static final String JS_MAIN_CALLBACK_TIME = "jsMainCallbackTime";
    private static final String JS_ACCEPT_LOAD_TIME = "jsAcceptLoadTime";

    private static final String TOTAL_TIME = "totalTime";
    /**
     * Eagerly created singleton, so every caller writes into the same map.
     */
    private static CubeXPerformanceMonitor instance = new CubeXPerformanceMonitor();

    public static CubeXPerformanceMonitor getInstance() {
        return instance;
    }

    private CubeXPerformanceMonitor() {

    }

    private boolean isInit = false;
    private boolean enable = true; //是否开启

    /**
     * Key to milliseconds since boot; a repeated key overwrites the earlier stamp.
     */
    private Map<String, Long> timestamps = new HashMap<>();

    private void recordTimestamp(String timeKey) {
        if (!this.enable) {
            return;
        }

        if (!isInit) {
            isInit = true;
            // 创建measureset度量
            registerAppMonitor();
        }
        timestamps.put(timeKey, SystemClock.elapsedRealtime());
        MilavanLogger.i(TAG, "monitor: " + timeKey);
    }

    /**
     * Registers four dimensions and one measure per name in measures, each defaulting to 0.0; any
     * Throwable is caught and logged instead of propagating.
     */
    private void registerAppMonitor() {
        try {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension(DEVICE_SCORE_KEY);
            dimensionSet.addDimension(MILAVAN_VERSION_KEY);
            dimensionSet.addDimension(IS_FIRST_OPEN_KEY);
            dimensionSet.addDimension(IS_TASK_PERFORMANCE_KEY);

            MeasureSet measureSet = MeasureSet.create();
            for (String measure : measures) {
                measureSet.addMeasure(new Measure(measure, 0.0));
            }
            AppMonitor.register(
                    MONITOR_MODULE,
                    MONITOR_POINT,
                    measureSet,
                    dimensionSet
            );
        } catch (Throwable t) {
            MilavanLogger.i(TAG, "AppMonitor not found");
        }
    }

    private List<String> measures = Arrays.asList(
            TOTAL_TIME,
            JS_ENGINE_PREPARE_TIME,
            JS_MAIN_CALL_TIME,
            PACKAGE_LOAD_FROM_JS_TIME,
            ACCEPT_REQUEST_TO_TIME,
            START_PACKAGE_TO_JS_ACCEPT_TIME,
            DB_QUERY_TIME,
            TO_VIEW_MODEL_TIME
    );

    public void markStartInitJs() {
        recordTimestamp(START_INIT_JS_TIME);
    }

    public void markJsFileLoaded() {
        recordTimestamp(JS_FILE_LOADED_TIME);
    }

    public void markJsEngineCompleted() {
        recordTimestamp(JS_ENGINE_COMPLETED_TIME);
    }

    public void markPackageListLoadStart() {
        recordTimestamp(START_PACKAGE_LIST_LOAD_TIME);
    }

    public void markPackageRequestStart() {
        recordTimestamp(START_PACKAGE_REQUEST_TIME);
    }

    /**
     * The containsKey check lets only the first call that stores the end stamp report. For
     * example, two calls in a row produce one commit, because the second call finds the key
     * already present.
     */
    public void markPackageListLoaded() {
        if (!timestamps.containsKey(PACKAGE_LIST_LOADED_TIME)) {
            recordTimestamp(PACKAGE_LIST_LOADED_TIME);
            reportPerformance();
            setEnable(false); //停止记录时间戳
        }
    }

    /**
     * Accepts any key. A key that matches a name read in reportPerformance, such as
     * jsAcceptLoadTime, feeds a duration; other keys are stored but never reported.
     */
    public void recordNamedTimestamp(String timeKey) {
        recordTimestamp(timeKey);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    //上报jssdk性能数据
    private void reportPerformance() {
        DimensionValueSet dimensionValues = DimensionValueSet.create();
        dimensionValues.setValue(DEVICE_SCORE_KEY, getDeviceScoreBucket());
        dimensionValues.setValue(MILAVAN_VERSION_KEY, getEditionVersion());
        dimensionValues.setValue(IS_FIRST_OPEN_KEY, String.valueOf(RuntimeUtils.isFirstOpenApp));

        // For example, init at 2000 ms, engine completed at 2300 and list loaded at 2900 give
        // totalTime 900, jsEnginePrepareTime 300 and packageLoadFromJsTime 600.
        Map<String, Double> measureValues = new HashMap<>();
        measureValues.put(TOTAL_TIME, measureDuration(START_INIT_JS_TIME, PACKAGE_LIST_LOADED_TIME));
        measureValues.put(JS_ENGINE_PREPARE_TIME, measureDuration(START_INIT_JS_TIME, JS_ENGINE_COMPLETED_TIME));
        measureValues.put(JS_MAIN_CALL_TIME, measureDuration(START_INIT_JS_TIME, JS_MAIN_CALLBACK_TIME));
        measureValues.put(PACKAGE_LOAD_FROM_JS_TIME, measureDuration(JS_ENGINE_COMPLETED_TIME, PACKAGE_LIST_LOADED_TIME));
        measureValues.put(ACCEPT_REQUEST_TO_TIME, measureDuration(JS_ENGINE_COMPLETED_TIME, JS_ACCEPT_LOAD_TIME));
        measureValues.put(START_PACKAGE_TO_JS_ACCEPT_TIME, measureDuration(START_PACKAGE_REQUEST_TIME, JS_ACCEPT_LOAD_TIME));
        measureValues.put(DB_QUERY_TIME, measureDuration(JS_START_QUERY_DB_TIME, JS_DB_DATA_CALLBACK_TIME));
        measureValues.put(TO_VIEW_MODEL_TIME, measureDuration(JS_DB_DATA_CALLBACK_TIME, JS_VIEW_MODEL_RETURN_TIME));

        AppMonitor.Stat.commit(
                MONITOR_MODULE,
                MONITOR_POINT,
                dimensionValues,
                MeasureValueSet.create(measureValues)
        );

        MilavanLogger.i(TAG, "reportMonitor" + measureValues);
    }

    /**
     * Returns end minus start in milliseconds, or 0.0 when either stamp is missing or end is not
     * after start.
     */
    private double measureDuration(String startKey, String endKey) {
        Long end = timestamps.get(endKey);
        Long start = timestamps.get(startKey);
        return end != null && start != null && end > start ? (end - start) : 0.0d;
    }
}
