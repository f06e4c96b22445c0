/*
 * Measures the stages of Bifrost JS bridge start-up and reports them once to AppMonitor. Callers
 * mark each stage as it happens, and every mark stores a SystemClock.elapsedRealtime stamp in one
 * shared map. The first accepted mark also registers the metric schema. Two further points, the JS
 * main callback and accept-load, arrive through onAppMonitorCallback. bifrostInitSuccessCallback
 * turns the stamps into eight durations, commits them with three dimension values, and then
 * switches recording off.
 */
package com.milavan.wireless.cubex.js;

import android.os.SystemClock;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.monitor.BaseMonitor;
import com.milavan.wireless.utils.JSBridgeBifrostUtils;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description :Bifrost初始化性能监控
 */
public class BifrostPerformanceMonitor extends BaseMonitor {

    public static final String TAG = "BifrostMonitor";

    private static final String MONITOR_MODULE = "Bifrost";
    private static final String MONITOR_POINT = "BifrostPerformance";

    private static final String DEVICE_SCORE_KEY = "device_score";
    private static final String JSENGINE_TYPE_KEY = "jsengine_type";
    private static final String IS_FIRST_OPEN_KEY = "is_first_open";

    /**
     * Keys of the raw timestamps stored in the map; each reported duration is bounded by a pair of
     * them.
     */
    private static final String JS_BRIDGE_BUILD_TIME = "jsBridgeBuildTime";
    private static final String JS_CONTEXT_START_INIT_TIME = "jsContextStartInitTime";
    private static final String JS_CONTEXT_INIT_COMPLETE_TIME = "jsContextInitCompleteTime";
    private static final String START_EVALUATE_JS_TIME = "startEvaluateJSTime";
    private static final String EVALUATE_JS_LOAD_TIME = "evaluateJSLoadTime";
    private static final String INIT_JS_MANAGER_COMPLETE_TIME = "initJSManagerCompleteTime";
    private static final String INIT_OTHER_HYBRID_MANAGER_COMPLETE_TIME = "initOtherHybridManagerCompleteTime";
    private static final String JS_MAIN_CALLBACK_TIME = "jsMainCallbackTime";
    private static final String JS_ACCEPT_LOAD_TIME = "jsAcceptLoadTime";

    /**
     * Names of the eight reported measures; the same names are registered through measures and
     * filled in reportPerformance.
     */
    private static final String TOTAL_TIME = "totalTime"; //整体初始化耗时
    private static final String JS_CONTEXT_INIT_PREPARE_TIME = "jsContextInitPrepareTime";
    private static final String JS_CONTEXT_LOAD_TIME = "jsContextLoadTime";
    private static final String JS_EVALUATE_LOAD_TIME = "jsEvaluateLoadTime";
    private static final String JS_MANAGER_LOAD_TIME = "jsManagerLoadTime";
    private static final String OTHER_HYBRID_MANAGER_LOAD_TIME = "otherHybridManagerLoadTime";
    private static final String WATCH_JS_MAIN_CALLBACK_TIME = "watchJSMainCallbackTime";//jssdk初始化到jsMainCallback返回的时间
    private static final String WATCH_JS_ACCEPT_LOAD_TIME = "watchJSAcceptLoadTime";

    /**
     * Eagerly created singleton, so marks from different call sites share one map and one pair of
     * flags and end up in one report.
     */
    private static BifrostPerformanceMonitor instance = new BifrostPerformanceMonitor();

    public void startJsBridgeBuild() {
        recordTimestamp(JS_BRIDGE_BUILD_TIME);
    }

    public void jsContextStartInit() {
        recordTimestamp(JS_CONTEXT_START_INIT_TIME);
    }

    public void jsContextInitComplete() {
        recordTimestamp(JS_CONTEXT_INIT_COMPLETE_TIME);
    }

    public void startEvaluateJS() {
        recordTimestamp(START_EVALUATE_JS_TIME);
    }

    public void evaluateJSLoad() {
        recordTimestamp(EVALUATE_JS_LOAD_TIME);
    }

    public void initJSManagerComplete() {
        recordTimestamp(INIT_JS_MANAGER_COMPLETE_TIME);
    }

    public void initOtherHybridManagerComplete() {
        recordTimestamp(INIT_OTHER_HYBRID_MANAGER_COMPLETE_TIME);
    }

    /**
     * Reporting comes before disabling so the final stamps are still in the map when durations are
     * computed; marks after this are ignored.
     */
    public void bifrostInitSuccessCallback() {
        reportPerformance();
        setEnable(false);//停止记录时间戳
    }

    public static BifrostPerformanceMonitor getInstance() {
        return instance;
    }

    private BifrostPerformanceMonitor() {

    }

    /**
     * isInit makes schema registration happen once, on the first accepted mark, while enable gates
     * every mark.
     */
    private boolean isInit = false;
    private boolean enable = true; //是否开启

    /**
     * Maps a stage key to milliseconds since boot; a repeated mark overwrites the earlier stamp,
     * so the latest call wins.
     */
    private Map<String, Long> timestamps = new HashMap<>();

    /**
     * While disabled nothing is stored, and registration is triggered only when a stamp is
     * actually recorded.
     */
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
     * Declares three dimensions and one measure with default 0.0 for each name in measures, under
     * the Bifrost module and point. Any Throwable, such as the monitoring classes being absent at
     * run time, is caught and logged, so a failed registration does not reach the caller of
     * recordTimestamp.
     */
    private void registerAppMonitor() {
        try {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension(DEVICE_SCORE_KEY);
            dimensionSet.addDimension(JSENGINE_TYPE_KEY);
            dimensionSet.addDimension(IS_FIRST_OPEN_KEY);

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

    /**
     * reportPerformance puts a value under every name in this list.
     */
    private List<String> measures = Arrays.asList(
            TOTAL_TIME,
            JS_CONTEXT_INIT_PREPARE_TIME,
            JS_CONTEXT_LOAD_TIME,
            JS_EVALUATE_LOAD_TIME,
            JS_MANAGER_LOAD_TIME,
            OTHER_HYBRID_MANAGER_LOAD_TIME,
            WATCH_JS_MAIN_CALLBACK_TIME,
            WATCH_JS_ACCEPT_LOAD_TIME
    );

    /**
     * Only the two JS points are accepted; any other point name is ignored, so this callback
     * cannot add other keys to the map.
     */
    public void onAppMonitorCallback(String point) {
        if (JS_MAIN_CALLBACK_TIME.equals(point)
                || JS_ACCEPT_LOAD_TIME.equals(point)) {
            MilavanLogger.i(TAG, "AppMonitor-" + point);
            recordTimestamp(point);
        }
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    private void reportPerformance() {
        com.ali.alihadeviceevaluator.c.L();
        JSBridge.JSEngineType jsEngineType = JSBridgeBifrostUtils.getJSEngineType();
        // Any engine type other than JSC, including null, is reported as JSI.
        String jsEngineTypeStr = jsEngineType == JSBridge.JSEngineType.JSC ? "JSC" : "JSI";

        DimensionValueSet dimensionValues = DimensionValueSet.create();
        dimensionValues.setValue(DEVICE_SCORE_KEY, getDeviceScoreBucket());
        dimensionValues.setValue(JSENGINE_TYPE_KEY, jsEngineTypeStr);
        dimensionValues.setValue(IS_FIRST_OPEN_KEY, String.valueOf(RuntimeUtils.isFirstOpenApp));
        MilavanLogger.i(TAG, "reportMonitor-dimensionValues " +
                " (DEVICE_SCORE:" + dimensionValues.getValue(DEVICE_SCORE_KEY) + ")" +
                ",(JSENGINE_TYPE:" + jsEngineType + ")"
        );

        // Each measure is the gap between two stamps; e.g. bridge build at 1000 ms and
        // other-hybrid-manager complete at 1450 ms gives totalTime 450.
        Map<String, Double> measureValues = new HashMap<>();
        measureValues.put(TOTAL_TIME, measureDuration(JS_BRIDGE_BUILD_TIME, INIT_OTHER_HYBRID_MANAGER_COMPLETE_TIME));
        measureValues.put(JS_CONTEXT_INIT_PREPARE_TIME, measureDuration(JS_BRIDGE_BUILD_TIME, JS_CONTEXT_START_INIT_TIME));
        measureValues.put(JS_CONTEXT_LOAD_TIME, measureDuration(JS_CONTEXT_START_INIT_TIME, JS_CONTEXT_INIT_COMPLETE_TIME));
        measureValues.put(JS_EVALUATE_LOAD_TIME, measureDuration(START_EVALUATE_JS_TIME, EVALUATE_JS_LOAD_TIME));
        measureValues.put(JS_MANAGER_LOAD_TIME, measureDuration(EVALUATE_JS_LOAD_TIME, INIT_JS_MANAGER_COMPLETE_TIME));
        measureValues.put(OTHER_HYBRID_MANAGER_LOAD_TIME, measureDuration(INIT_JS_MANAGER_COMPLETE_TIME, INIT_OTHER_HYBRID_MANAGER_COMPLETE_TIME));
        measureValues.put(WATCH_JS_MAIN_CALLBACK_TIME, measureDuration(JS_BRIDGE_BUILD_TIME, JS_MAIN_CALLBACK_TIME));
        // Spans from bridge build to the JS accept-load point, which arrives through
        // onAppMonitorCallback.
        measureValues.put(WATCH_JS_ACCEPT_LOAD_TIME, measureDuration(JS_BRIDGE_BUILD_TIME, JS_ACCEPT_LOAD_TIME));

        AppMonitor.Stat.commit(
                MONITOR_MODULE,
                MONITOR_POINT,
                dimensionValues,
                MeasureValueSet.create(measureValues)
        );
        MilavanLogger.i(TAG, "reportMonitor" + measureValues);
    }

    /**
     * Returns end minus start in milliseconds. It returns 0.0 when either stamp is missing or end
     * is not after start; e.g. start 1200 and end 1200 gives 0.0. A reported 0 therefore means
     * either "not measured" or "no gap".
     */
    private double measureDuration(String startKey, String endKey) {
        Long end = timestamps.get(endKey);
        Long start = timestamps.get(startKey);
        return end != null && start != null && end > start ? (end - start) : 0.0d;
    }
}
