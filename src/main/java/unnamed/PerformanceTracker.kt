/*
 * Times bridge startup. Each callback stores an elapsedRealtime timestamp under its phase name,
 * and "initTime" is stored at construction. The success callback then turns phasePairs into
 * durations and reports them, with slsArgs as JSON, through MonitorReporter. A phase that was
 * never recorded yields 0. The "jsContextStartInit" timestamp is stored, but no pair uses it.
 */
package unnamed

import android.os.SystemClock

import com.alibaba.fastjson.JSON
import com.milavan.bifrost.jsbridge.util.BifrostMonitorInterface
import com.milavan.wireless.ServiceLocator

class PerformanceTracker(
    private val scopeName: String,
    private val slsArgs: HashMap<String, String>
) : BifrostMonitorInterface {

    // key: 阶段名
    // value: 该阶段的时间戳
    private val timestamps = mutableMapOf<String, Long>("initTime" to SystemClock.elapsedRealtime())

    // key：统计项
    // value: (起始阶段, 结束阶段)，耗时为两者时间戳之差
    private val phasePairs = mapOf(
        "loadJsFileTime" to ("initTime" to "startJsBridgeBuild"),
        "jsEngineLoadTime" to ("startJsBridgeBuild" to "jsContextInitComplete"),
        "evaluateJsTime" to ("startEvaluateJS" to "evaluateJSLoad"),
        "initJSManagerTime" to ("evaluateJSLoad" to "initJSManagerComplete"),
        "hybridAndMainTime" to ("initJSManagerComplete" to "initOtherHybridManagerComplete"),
        "totalTime" to ("initTime" to "bifrostInitSuccessCallback")
    )

    override fun startJsBridgeBuild() {
        recordTimestamp("startJsBridgeBuild")
    }

    override fun jsContextStartInit() {
        recordTimestamp("jsContextStartInit")
    }

    override fun jsContextInitComplete() {
        recordTimestamp("jsContextInitComplete")
    }

    override fun startEvaluateJS() {
        recordTimestamp("startEvaluateJS")
    }

    override fun evaluateJSLoad() {
        recordTimestamp("evaluateJSLoad")
    }

    override fun initJSManagerComplete() {
        recordTimestamp("initJSManagerComplete")
    }

    override fun initOtherHybridManagerComplete() {
        recordTimestamp("initOtherHybridManagerComplete")
    }

    override fun bifrostInitSuccessCallback() {
        recordTimestamp("bifrostInitSuccessCallback")
        // Publishing happens only here, so a startup that never succeeds reports nothing. A second
        // call reports again with the newer total.
        publishPerformance()

    }

    private fun publishPerformance() {
        val resultMap = mutableMapOf<String, String>().apply {
            // Each value is the end timestamp minus the start timestamp. For example, initTime
            // 1000 and startJsBridgeBuild 1250 give loadJsFileTime "250".
            phasePairs.entries.forEach { pair ->
                put(pair.key, elapsedBetween(pair.value.second, pair.value.first).toString())
            }
            put("args", JSON.toJSONString(slsArgs))
        }
        ServiceLocator.log.i(scopeName, "Performance-result: ${JSON.toJSONString(resultMap)}")
        // The scope name becomes errorCode, and the errorMsg field carries "performance".
        MonitorReporter.instance.reportPerformance(scopeName, ERROR_TYPE_PERFORMANCE, resultMap)
    }

    private fun recordTimestamp(phase: String) {
        // A repeated phase overwrites its earlier timestamp.
        timestamps[phase] = SystemClock.elapsedRealtime()
        ServiceLocator.log.i(scopeName, "Performance-$phase")
    }

    private fun elapsedBetween(endKey: String, startKey: String): Long {
        val end = timestamps[endKey]
        val start = timestamps[startKey]
        // If either key is missing, the result is 0. If the phases arrive out of order, the
        // difference is negative.
        return if (null != end && null != start) end - start else 0L
    }

    companion object {
        private const val ERROR_TYPE_PERFORMANCE = "performance"
    }
}
