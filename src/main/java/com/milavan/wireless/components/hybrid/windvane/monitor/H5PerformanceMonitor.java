/*
 * Reports one page load to AppMonitor and sends a flattened copy as a UT field event. init
 * registers the web_performance / launch_statistics point with four dimensions and the measure
 * names. handleStatisticData does nothing until init has run. For a module with a non-empty URL
 * and a non-zero nativeStart, it fills the dimensions, works out T1 relative to the end of native
 * init, and commits the raw timestamps, statistics and two durations. It then turns dimensions and
 * measures into JSON strings with commas swapped for semicolons. A failure in that step sends a
 * bare exception event in place of the data.
 */
package com.milavan.wireless.components.hybrid.windvane.monitor;

import android.taobao.windvane.extra.core.WVCore;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValue;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridPerformanceModule;
import com.milavan.wireless.utils.NetWorkSpeedHelper;
import com.milavan.wireless.utils.SharedPreUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import unnamed.UtAnalyticsHelper;

public class H5PerformanceMonitor {

    /**
     * Set only at the end of init, after registration. Because the flag is volatile, a thread that
     * reads true also sees the registration finished.
     */
    private static volatile boolean hasInit = false;

    /**
     * register and commit must use the same module and point names, or the committed values go to
     * a point with no registered schema.
     */
    private static final String MONITOR_MODULE = "web_performance";
    private static final String MONITOR_POINT = "launch_statistics";

    /**
     * Measure names. Adding a measure means adding it both to the MeasureSet built in init and to
     * the setValue chain in handleStatisticData.
     */
    private static final String NATIVE_START = "native_start";
    private static final String NATIVE_INIT_START = "native_init_start";
    private static final String NATIVE_INIT_END = "native_init_end";
    private static final String NATIVE_LOAD_REQUEST = "native_load_request";
    private static final String NATIVE_START_LOAD = "native_start_load";
    private static final String NATIVE_T1 = "native_T1";
    private static final String NATIVE_T2 = "native_T2";
    private static final String NATIVE_FINISH_LOAD = "native_finish_load";
    private static final String NATIVE_PREFETCH_START = "native_prefetch_start";
    private static final String NATIVE_PREFETCH_END = "native_prefetch_end";

    private static final String NET_SPEED = "net_speed";
    private static final String LOAD_DURATION = "load_duration";

    private static final String NAVIGATION_START = "navigation_start";
    private static final String FETCH_START = "fetch_start";
    private static final String RESPONSE_END = "response_end";
    private static final String REQUEST_START = "request_start";
    private static final String DOM_CONTENT_LOAD_EVENT_START = "dom_content_load_event_start";
    private static final String DOM_CONTENT_LOAD_EVENT_END = "dom_content_load_event_end";
    private static final String LOAD_EVENT_START = "load_event_start";
    private static final String LOAD_EVENT_END = "load_event_end";
    private static final String DOMAIN_LOOKUP_START = "domain_lookup_start";
    private static final String DOMAIN_LOOKUP_END = "domain_lookup_end";
    private static final String CONNECT_START = "connect_start";
    private static final String CONNECT_END = "connect_end";
    private static final String DOM_LOADING = "dom_loading";
    private static final String DOM_COMPLETE = "dom_complete";

    private static final String RESOURCE_TOTAL_COUNT = "resource_total_count";
    private static final String RESOURCE_SUCCESS_COUNT = "resource_successful_count";
    private static final String RESOURCE_FAILED_COUNT = "resource_failed_count";
    private static final String RESOURCE_AVERAGE_TIME = "resource_average_time";
    private static final String ZCACHE_USAGE_COUNT = "zcache_usage_count";
    private static final String ZCACHE_HIT_COUNT = "zcache_hit_count";

    private static final String WEB_INIT_DURATION = "web_init_duration";

    /**
     * Only url, device_level, biz_version and is_uc_core are registered as dimensions.
     * html_zcache_state and is_finished are sent as measures instead.
     */
    private static final String DEVICE_LEVEL = "device_level";
    private static final String BIZ_VERSION = "biz_version";
    private static final String IS_UC_CORE = "is_uc_core";
    private static final String HTML_ZCACHE_STATE = "html_zcache_state";
    private static final String DIMENSION_URL = "url";
    private static final String IS_FINISH = "is_finished";

    /**
     * Must run before handleStatisticData, which otherwise returns without reporting anything.
     */
    public static void init() {
        DimensionSet dimensionSet = DimensionSet.create();

        dimensionSet.addDimension(DIMENSION_URL);
        dimensionSet.addDimension(DEVICE_LEVEL);
        dimensionSet.addDimension(BIZ_VERSION);
        dimensionSet.addDimension(IS_UC_CORE);

        MeasureSet measureSet = MeasureSet.create();
        Measure nativeStartMeasure = new Measure(NATIVE_START, 0d);
        Measure nativeInitStartMeasure = new Measure(NATIVE_INIT_START, 0d);
        Measure nativeInitEndMeasure = new Measure(NATIVE_INIT_END, 0d);
        Measure nativeLoadRequestMeasure = new Measure(NATIVE_LOAD_REQUEST, 0d);
        Measure nativeStartLoadMeasure = new Measure(NATIVE_START_LOAD, 0d);
        Measure nativeT1Measure = new Measure(NATIVE_T1, 0d);
        Measure nativeT2Measure = new Measure(NATIVE_T2, 0d);
        Measure nativeFinishLoadMeasure = new Measure(NATIVE_FINISH_LOAD, 0d);
        Measure nativePrefetchStartMeasure = new Measure(NATIVE_PREFETCH_START, 0d);
        Measure nativePrefetchEndMeasure = new Measure(NATIVE_PREFETCH_END, 0d);

        Measure resourceTotalMeasure = new Measure(RESOURCE_TOTAL_COUNT, 0d);
        Measure resourceSuccessMeasure = new Measure(RESOURCE_SUCCESS_COUNT, 0d);
        Measure resourceFailedMeasure = new Measure(RESOURCE_FAILED_COUNT, 0d);
        Measure resourceAverageMeasure = new Measure(RESOURCE_AVERAGE_TIME, 0d);
        Measure zcacheUsageMeasure = new Measure(ZCACHE_USAGE_COUNT, 0d);
        Measure zcacheHitMeasure = new Measure(ZCACHE_HIT_COUNT, 0d);

        Measure isFinishMeasure = new Measure(IS_FINISH, 0d);
        Measure htmlZCacheMeasure = new Measure(HTML_ZCACHE_STATE, 0d);

        Measure webInitDurationMeasure = new Measure(WEB_INIT_DURATION, 0d);

        Measure loadDuration = new Measure(LOAD_DURATION, 0d);

        Measure netSpeedMeasure = new Measure(NET_SPEED, 0d);

        Measure navigationStartMeasure = new Measure(NAVIGATION_START, 0d);
        Measure fetchStartMeasure = new Measure(FETCH_START, 0d);
        Measure responseStartMeasure = new Measure(RESPONSE_END, 0d);
        Measure requestStartMeasure = new Measure(REQUEST_START, 0d);
        Measure domContentLoadEventStartMeasure = new Measure(DOM_CONTENT_LOAD_EVENT_START, 0d);
        Measure domContentLoadEventEndMeasure = new Measure(DOM_CONTENT_LOAD_EVENT_END, 0d);
        Measure loadEventStartMeasure = new Measure(LOAD_EVENT_START, 0d);
        Measure loadEventEndMeasure = new Measure(LOAD_EVENT_END, 0d);
        Measure domainLookupStartMeasure = new Measure(DOMAIN_LOOKUP_START, 0d);
        Measure domainLookupEndMeasure = new Measure(DOMAIN_LOOKUP_END, 0d);
        Measure connectStartMeasure = new Measure(CONNECT_START, 0d);
        Measure connectEndMeasure = new Measure(CONNECT_END, 0d);

        Measure domLoadingMeasure = new Measure(DOM_LOADING, 0d);
        Measure domCompleteMeasure = new Measure(DOM_COMPLETE, 0d);

        // The order in which measures are added differs slightly from the creation order above
        // (request_start comes before response_end). The values are set by name, so the order has
        // no effect on them.
        measureSet.addMeasure(nativeStartMeasure);
        measureSet.addMeasure(nativeInitStartMeasure);
        measureSet.addMeasure(nativeInitEndMeasure);
        measureSet.addMeasure(nativeLoadRequestMeasure);
        measureSet.addMeasure(nativeStartLoadMeasure);
        measureSet.addMeasure(nativeT1Measure);
        measureSet.addMeasure(nativeT2Measure);
        measureSet.addMeasure(nativeFinishLoadMeasure);
        measureSet.addMeasure(nativePrefetchStartMeasure);
        measureSet.addMeasure(nativePrefetchEndMeasure);
        measureSet.addMeasure(resourceTotalMeasure);
        measureSet.addMeasure(resourceSuccessMeasure);
        measureSet.addMeasure(resourceFailedMeasure);
        measureSet.addMeasure(resourceAverageMeasure);
        measureSet.addMeasure(zcacheUsageMeasure);
        measureSet.addMeasure(zcacheHitMeasure);
        measureSet.addMeasure(isFinishMeasure);
        measureSet.addMeasure(htmlZCacheMeasure);
        measureSet.addMeasure(webInitDurationMeasure);
        measureSet.addMeasure(loadDuration);
        measureSet.addMeasure(netSpeedMeasure);
        measureSet.addMeasure(navigationStartMeasure);
        measureSet.addMeasure(fetchStartMeasure);
        measureSet.addMeasure(requestStartMeasure);
        measureSet.addMeasure(responseStartMeasure);
        measureSet.addMeasure(domContentLoadEventStartMeasure);
        measureSet.addMeasure(domContentLoadEventEndMeasure);
        measureSet.addMeasure(loadEventStartMeasure);
        measureSet.addMeasure(loadEventEndMeasure);
        measureSet.addMeasure(domainLookupStartMeasure);
        measureSet.addMeasure(domainLookupEndMeasure);
        measureSet.addMeasure(connectStartMeasure);
        measureSet.addMeasure(connectEndMeasure);
        measureSet.addMeasure(domLoadingMeasure);
        measureSet.addMeasure(domCompleteMeasure);

        AppMonitor.register(MONITOR_MODULE, MONITOR_POINT, measureSet, dimensionSet);
        hasInit = true;
    }

    /**
     * Sets the dimensions only when the URL is non-empty; otherwise the set is left unfilled.
     */
    private static void handleDimensions(DimensionValueSet value, CNHybridPerformanceModule model) {
        if (value != null && model != null && model.properties != null && !TextUtils.isEmpty(model.properties.URL)) {
            value.setValue(DIMENSION_URL, model.properties.URL);
            // A stored score that is missing falls back to 60. The buckets are: up to 75 is LOW,
            // 76 to 90 is MIDDLE, 91 to 100 is HIGH, and anything above 100 keeps "default". For
            // example, 60 gives LOW, 88 gives MIDDLE and 120 gives "default".
            int oldDeviceScore = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
            String deviceLevel = "default";
            if (oldDeviceScore <= 75) {
                deviceLevel = "LOW";
            } else if (oldDeviceScore <= 90) {
                deviceLevel = "MIDDLE";
            } else if (oldDeviceScore <= 100) {
                deviceLevel = "HIGH";
            }
            value.setValue(DEVICE_LEVEL, deviceLevel);
            value.setValue(BIZ_VERSION, SharedPreUtils.getInstance().getCurrentEditionVersion());
            // Sent as the string "true" or "false".
            value.setValue(IS_UC_CORE, String.valueOf(WVCore.getInstance().isUCSupport()));
        }

    }

    public static void handleStatisticData(CNHybridPerformanceModule model) {
        if (!hasInit) {
            return;
        }
        // H5Performance stores "default" for an empty URL, so this check skips only modules that
        // never received a URL property.
        if (model != null && model.properties != null && !TextUtils.isEmpty(model.properties.URL)) {
            DimensionValueSet dimensionValue = DimensionValueSet.create();
            // The dimensions are filled before the nativeStart check, so the early return below
            // throws that work away.
            handleDimensions(dimensionValue, model);

            // 没有nativeStart的话则不上报
            if (0L == model.stages.nativeStart) {
                return;
            }

            // T1 is sent relative to nativeInitEnd and clamped at zero. For example, T1 1500 with
            // nativeInitEnd 1200 gives 300. If T1 was never recorded (0) and nativeInitEnd is
            // 1200, the result is -1200, which clamps to 0.
            BigDecimal decimalNativeInitEnd = new BigDecimal(model.stages.nativeInitEnd);
            double T1 = new BigDecimal(model.stages.T1).subtract(decimalNativeInitEnd).doubleValue();
            if (T1 < 0) {
                T1 = 0;
            }

            // Every other value is a raw field, except the two durations at the end. Those
            // differences are not clamped, so an unrecorded end time gives a negative value. For
            // example, navigationStart 1000 with loadEventEnd 0 gives a load_duration of -1000.
            MeasureValueSet measureValue = MeasureValueSet.create()
                    .setValue(NATIVE_START, model.stages.nativeStart)
                    .setValue(NATIVE_INIT_START, model.stages.nativeInitStart)
                    .setValue(NATIVE_INIT_END, model.stages.nativeInitEnd)
                    .setValue(NATIVE_LOAD_REQUEST, model.stages.nativeLoadRequest)
                    .setValue(NAVIGATION_START, model.stages.navigationStart)
                    .setValue(FETCH_START, model.stages.fetchStart)
                    .setValue(DOMAIN_LOOKUP_START, model.stages.domainLookUpStart)
                    .setValue(DOMAIN_LOOKUP_END, model.stages.domainLookUpEnd)
                    .setValue(CONNECT_START, model.stages.connectStart)
                    .setValue(CONNECT_END, model.stages.connectEnd)
                    .setValue(REQUEST_START, model.stages.requestStart)
                    .setValue(NATIVE_START_LOAD, model.stages.nativeStartLoad)
                    .setValue(RESPONSE_END, model.stages.responseEnd)
                    .setValue(DOM_LOADING, model.stages.domLoading)
                    .setValue(DOM_CONTENT_LOAD_EVENT_START, model.stages.domContentLoadedEventStart)
                    .setValue(DOM_CONTENT_LOAD_EVENT_END, model.stages.domContentLoadedEventEnd)
                    .setValue(NATIVE_T1, T1)
                    .setValue(DOM_COMPLETE, model.stages.domComplete)
                    .setValue(LOAD_EVENT_START, model.stages.loadEventStart)
                    .setValue(LOAD_EVENT_END, model.stages.loadEventEnd)
                    .setValue(NATIVE_FINISH_LOAD, model.stages.finishLoad)
                    .setValue(IS_FINISH, model.properties.isFinished)
                    .setValue(NATIVE_T2, model.stages.T2)
                    .setValue(NET_SPEED, NetWorkSpeedHelper.getNetWorkSpeed())
                    .setValue(RESOURCE_TOTAL_COUNT, model.stats.resourceTotalCount)
                    .setValue(RESOURCE_SUCCESS_COUNT, model.stats.resourceSuccessfulCount)
                    .setValue(RESOURCE_FAILED_COUNT, model.stats.resourceFailedCount)
                    .setValue(RESOURCE_AVERAGE_TIME, model.stats.resourceAverageTime)
                    .setValue(HTML_ZCACHE_STATE, model.properties.htmlZCacheState)
                    .setValue(NATIVE_PREFETCH_START, model.stages.nativePrefetchStart)
                    .setValue(NATIVE_PREFETCH_END, model.stages.nativePrefetchEnd)
                    .setValue(WEB_INIT_DURATION, model.stages.nativeInitEnd - model.stages.nativeInitStart)
                    .setValue(LOAD_DURATION, model.stages.loadEventEnd - model.stages.navigationStart);
            // The AppMonitor commit happens before the conversion below, so a failure later still
            // leaves this report sent.
            AppMonitor.Stat.commit(MONITOR_MODULE, MONITOR_POINT, dimensionValue, measureValue);

            try {
                // Copies both value sets into plain maps so fastjson can serialize them.
                Map<String, Object> dimensionValueFields = new ConcurrentHashMap();
                Map<String, Double> convertToMeasureValueFields = new HashMap<>();
                dimensionValueFields.putAll(dimensionValue.getMap());
                ConcurrentMap<String, MeasureValue> measureValueMap = new ConcurrentHashMap<>();
                measureValueMap.putAll(measureValue.getMap());
                Set<String> measureValueKeys = measureValueMap.keySet();
                for (String key : measureValueKeys) {
                    // Each MeasureValue is unwrapped to its numeric value so the JSON carries
                    // plain numbers.
                    convertToMeasureValueFields.put(key, measureValueMap.get(key).getValue());
                }
                // Despite the variable names, measureValueResult holds the dimension JSON and
                // dimensionValueResult holds the measure JSON. The put calls below pair each
                // string with the matching key.
                String measureValueResult = JSON.toJSONString(dimensionValueFields);
                String dimensionValueResult = JSON.toJSONString(convertToMeasureValueFields);
                HashMap<String, String> measures = new HashMap<>();
                // Every comma in the JSON text is replaced, including any comma inside a value
                // such as a URL path. For example, {"a":1,"b":2} becomes {"a":1;"b":2}.
                measureValueResult = measureValueResult.replace(',', ';');
                dimensionValueResult = dimensionValueResult.replace(',', ';');
                measures.put("dimensions", measureValueResult);
                measures.put("measures", dimensionValueResult);
                UtAnalyticsHelper.sendFieldEventMap(
                        "Page_CNH5", "h5_performance", measures);

            } catch (Exception e) {
                // Any exception while copying or serializing sends this marker event with no
                // fields, in place of the h5_performance data.
                UtAnalyticsHelper.sendFieldEventWithSpm("Page_CNH5", "h5_performance_exception");
            }
        }
    }
}
