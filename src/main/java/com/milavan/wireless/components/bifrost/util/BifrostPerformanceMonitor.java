/*
 * Collects timestamps during Bifrost JS bridge startup and reports the gaps between them to
 * AppMonitor. Each step method stores SystemClock.elapsedRealtime() under its own key in one
 * shared map, and the first recording lazily registers the module, the point, three dimensions and
 * eight measures. onAppMonitorTime adds the two callback timestamps and ignores every other type.
 * bifrostInitSuccessCallback computes the durations and commits them with device score, engine
 * type and first-open dimensions. It then disables recording, so later step calls do nothing until
 * setEnable(true). The single instance is reached through getInstance.
 */
package com.milavan.wireless.components.bifrost.util;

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

public class BifrostPerformanceMonitor extends BaseMonitor {
    public static final String TAG = "BifrostMonitor";

    /**
     * The same module and point names are used in registerMonitor and reportMonitor, which pairs
     * the commit with the registration.
     */
    private static final String MONITOR_MODULE = "Bifrost";
    private static final String MONITOR_POINT = "BifrostPerformance";


    private static final String totalTimeKey = "totalTime";
    /**
     * Keys of the three dimensions declared in registerMonitor and filled with values in
     * reportMonitor.
     */
    private static final String deviceScoreKey = "device_score";
    private static final String jsEngineTypeKey = "jsengine_type";
    private static final String firstOpenKey = "is_first_open";

    /**
     * This key through initOtherHybridManagerCompleteTimeKey name raw timestamps in the timestamps
     * map, not reported measures; jsBridgeBuildTime is the start of totalTime,
     * jsContextInitPrepareTime and both watch measures.
     */
    private static final String jsBridgeBuildTimeKey = "jsBridgeBuildTime";

    private static final String jsContextStartInitTimeKey = "jsContextStartInitTime";
    private static final String jsContextInitCompleteTimeKey = "jsContextInitCompleteTime";

    private static final String startEvaluateJSTimeKey = "startEvaluateJSTime";
    private static final String evaluateJSLoadTimeKey = "evaluateJSLoadTime";

    private static final String initJSManagerCompleteTimeKey = "initJSManagerCompleteTime";

    private static final String initOtherHybridManagerCompleteTimeKey = "initOtherHybridManagerCompleteTime";

    /**
     * Raw timestamps stored only through onAppMonitorTime, whose type argument must equal one of
     * these strings.
     */
    private static final String jsMainCallbackTimeKey = "jsMainCallbackTime";
    private static final String jsAcceptLoadTimeKey = "jsAcceptLoadTime";

    /**
     * Measure keys: each names a duration that reportMonitor computes from two raw timestamps.
     */
    private static final String jsContextInitPrepareTimeKey = "jsContextInitPrepareTime";
    private static final String jsContextLoadTimeKey = "jsContextLoadTime";
    private static final String jsEvaluateLoadTimeKey = "jsEvaluateLoadTime";
    private static final String jsManagerLoadTimeKey = "jsManagerLoadTime";
    private static final String otherHybridManagerLoadTimeKey = "otherHybridManagerLoadTime";

    /**
     * Watch measures span from the bridge build start to the matching callback timestamp.
     */
    private static final String watchJSMainCallbackTimeKey = "watchJSMainCallbackTime";
    private static final String watchJSAcceptLoadTimeKey = "watchJSAcceptLoadTime";



    /**
     * Eagerly created singleton; the private constructor leaves getInstance as the only access.
     */
    private static BifrostPerformanceMonitor instance = new BifrostPerformanceMonitor();



    /**
     * Set by the first enabled recordTime, so registerMonitor runs at most once; it stays true
     * even when registration threw.
     */
    private boolean isInit = false;
    /**
     * While false, recordTime returns before storing anything or triggering registration.
     */
    private boolean enable = true;

    /**
     * Raw elapsedRealtime values in milliseconds, keyed by step; a repeated step overwrites its
     * earlier value.
     */
    private Map<String, Long> timestamps = new HashMap<>();

    /**
     * The eight keys registered as measures; keep this list in step with the durations map in
     * reportMonitor, which fills the same eight keys separately.
     */
    private List<String> measures = Arrays.asList(
            totalTimeKey,
            jsContextInitPrepareTimeKey,
            jsContextLoadTimeKey,
            jsEvaluateLoadTimeKey,
            jsManagerLoadTimeKey,
            otherHybridManagerLoadTimeKey,
            watchJSMainCallbackTimeKey,
            watchJSAcceptLoadTimeKey
    );

    // 对于 totalTime，需要 jsBridgeBuildTime 和 initOtherHybridManagerCompleteTime的状态value
    //
    // 对于 jsMainCallbackTime ，需要jsBridgeBuildTime 和 jsMainCallbackTime
    //
    // 对于 jsAcceptLoadTime ，需要 jsBridgeBuildTime 和 jsAcceptLoadTime

    public void startJsBridgeBuild(){
        // If this is never called, totalTime, jsContextInitPrepareTime and both watch measures all
        // report 0.
        recordTime(jsBridgeBuildTimeKey);
    }

    /**
     * Ends the prepare span and starts the context load span.
     */
    public void jsContextStartInit(){
        recordTime(jsContextStartInitTimeKey);
    }

    /**
     * Ends jsContextLoadTime.
     */
    public void jsContextInitComplete(){
        recordTime(jsContextInitCompleteTimeKey);
    }

    /**
     * Used only as the start of jsEvaluateLoadTime.
     */
    public void startEvaluateJS(){
        recordTime(startEvaluateJSTimeKey);
    }

    /**
     * Ends the evaluate span and starts jsManagerLoadTime.
     */
    public void evaluateJSLoad(){
        recordTime(evaluateJSLoadTimeKey);
    }

    /**
     * Ends jsManagerLoadTime and starts otherHybridManagerLoadTime.
     */
    public void initJSManagerComplete(){
        recordTime(initJSManagerCompleteTimeKey);
    }

    /**
     * Ends both otherHybridManagerLoadTime and totalTime.
     */
    public void initOtherHybridManagerComplete(){
        recordTime(initOtherHybridManagerCompleteTimeKey);
    }

    /**
     * Reports first and then disables recording. reportMonitor does not check enable, so a second
     * call commits again with the same stored timestamps.
     */
    public void bifrostInitSuccessCallback(){
        reportMonitor();
        setEnable(false);
    }


    public static BifrostPerformanceMonitor getInstance() {
        return instance;
    }

    private BifrostPerformanceMonitor() {

    }

    private void recordTime(String key) {
        // The disabled check comes first, so a disabled monitor neither stores a timestamp nor
        // registers.
        if (!enable) {
            return;
        }
        // Registration happens before the first store, whichever step arrives first.
        if (!isInit) {
            isInit = true;
            registerMonitor();
        }
        this.timestamps.put(key, SystemClock.elapsedRealtime());
        MilavanLogger.i(TAG, "monitor: " + key);
    }

    private void registerMonitor() {
        try {
            DimensionSet dimensionSet = DimensionSet.create();
            // 规格组合
            dimensionSet.addDimension(deviceScoreKey);// 设备能力标识
            dimensionSet.addDimension(jsEngineTypeKey); // jsengine 类型
            dimensionSet.addDimension(firstOpenKey); //是否是第一次启动

            // 性能组合
            MeasureSet measureSet = MeasureSet.create();

            for (String item : measures) {
                measureSet.addMeasure(new Measure(item, 0.00));
            }

            AppMonitor.register(MONITOR_MODULE, MONITOR_POINT, measureSet, dimensionSet);
        } catch (Throwable e) {
            MilavanLogger.i(TAG, "AppMonitor not found");
        }
    }

    public void onAppMonitorTime(String type) {
        // 在这两个有时机要求的情况下，借助AppMonitor。其它情况不用管。
        if ((!jsMainCallbackTimeKey.equals(type) && !jsAcceptLoadTimeKey.equals(type)) ) {
            return;
        }
        MilavanLogger.i(TAG, "AppMonitor-" + type);
        recordTime(type);
    }

    /**
     * Public switch; setting it to true after the report lets recordTime overwrite timestamps
     * again.
     */
    public void setEnable(boolean enable){
        this.enable = enable;
    }


    private void reportMonitor() {
        com.ali.alihadeviceevaluator.c.L();
        JSBridge.JSEngineType currentUseType = JSBridgeBifrostUtils.getJSEngineType();
        // Any engine type other than JSC, including null, is labelled "JSI".
        String currentUseTypeStr = currentUseType == JSBridge.JSEngineType.JSC? "JSC" : "JSI";

        DimensionValueSet values = DimensionValueSet.create();
        // getDeviceScoreBucket is inherited rather than defined in this class.
        values.setValue(deviceScoreKey, getDeviceScoreBucket());
        values.setValue(jsEngineTypeKey, currentUseTypeStr);

        // The first-open flag is reported as its string form.
        values.setValue(firstOpenKey, String.valueOf(RuntimeUtils.isFirstOpenApp));

        MilavanLogger.i(TAG, "reportMonitor-" + "dimensionValues  (" + "DEVICE_SCORE" + ":" + values.getValue(deviceScoreKey) + ")," + "("+  "JSENGINE_TYPE" + ":" + currentUseType + ")");

        // Each duration is end minus start from elapsedBetween. A missing or out-of-order step
        // yields 0 instead of failing; for example, a build at 1000 and other-hybrid completion at
        // 1850 give totalTime 850.0.
        Map<String, Double> durations = new HashMap<>();
        durations.put(totalTimeKey, elapsedBetween(jsBridgeBuildTimeKey, initOtherHybridManagerCompleteTimeKey));

        durations.put(jsContextInitPrepareTimeKey, elapsedBetween(jsBridgeBuildTimeKey, jsContextStartInitTimeKey) );
        durations.put(jsContextLoadTimeKey, elapsedBetween(jsContextStartInitTimeKey, jsContextInitCompleteTimeKey) );
        durations.put(jsEvaluateLoadTimeKey, elapsedBetween(startEvaluateJSTimeKey, evaluateJSLoadTimeKey) );
        durations.put(jsManagerLoadTimeKey, elapsedBetween(evaluateJSLoadTimeKey, initJSManagerCompleteTimeKey) );
        durations.put(otherHybridManagerLoadTimeKey, elapsedBetween(initJSManagerCompleteTimeKey, initOtherHybridManagerCompleteTimeKey) );

        durations.put(watchJSMainCallbackTimeKey, elapsedBetween(jsBridgeBuildTimeKey, jsMainCallbackTimeKey) );
        durations.put(watchJSAcceptLoadTimeKey, elapsedBetween(jsBridgeBuildTimeKey, jsAcceptLoadTimeKey) );

        // The map keys match the registered measures one to one.
        MeasureValueSet measureValues = MeasureValueSet.create(durations);
        AppMonitor.Stat.commit(MONITOR_MODULE, MONITOR_POINT, values, measureValues);
        MilavanLogger.i(TAG, "reportMonitor" + durations);
    }

    /**
     * Returns 0 when either timestamp is absent or the end is not strictly later. For example,
     * start 500 and end 500 give 0, while start 500 and end 740 give 240; the long difference
     * widens to double on return.
     */
    private double elapsedBetween(String key1, String key2) {
        Long timestamp1 = timestamps.get(key1);
        Long timestamp2 = timestamps.get(key2);
        if (timestamp2 != null && timestamp1 != null && timestamp2 > timestamp1) {
            return timestamp2 - timestamp1;
        } else {
            return 0;
        }
    }

}
