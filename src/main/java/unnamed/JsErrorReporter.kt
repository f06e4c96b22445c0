/*
 * Reports JS and Java exceptions for one named scope. In debug builds each exception is first
 * posted over EventBus as a print-log object. It is then reported either as a JS_EXECUTE_ERROR
 * resource step, when a config item was given, or as an error through MonitorReporter. Finally it
 * is logged, and a toast is shown in debug builds. Each report carries a copy of slsArgs plus a
 * "type" key of "jsException" or "javaException". JS log lines only go to the logger.
 */
package unnamed

import android.text.TextUtils
import android.widget.Toast

import com.milavan.bifrost.jsbridge.JSBridge.Builder.ExceptionHandler
import com.milavan.bifrost.jsbridge.dataStructure.ContextLog
import com.milavan.log.MilavanLogger
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep
import com.milavan.wireless.components.bifrost.debug.LogObject
import com.milavan.wireless.components.bifrost.debug.WebSocketLogInfo
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.utils.ToastUtil

import de.greenrobot.event.EventBus

class JsErrorReporter(
    private val scopeName: String,
    private val slsArgs: HashMap<String, String>,
    private val resourceConfigItem: CNResourceConfigItem? = null
) : ExceptionHandler {

    override fun jsExceptionHandler(exception: String?) {
        if (ServiceLocator.env.isDebug) {
            val contextLog = ContextLog()
            // Uses the same level as the Java exception path, so both kinds of debug log look
            // alike.
            contextLog.level = 4
            contextLog.message = exception
            postLog(contextLog)
        }
        reportError("jsException", exception)
    }

    private fun postLog(contextLog: ContextLog) {
        val logObject = LogObject()
        logObject.type = "printLog"
        val info = WebSocketLogInfo()
        info.transformLogContent(contextLog.message)
        info.level = contextLog.level
        logObject.data = info
        EventBus.getDefault().post(logObject)
    }

    override fun jsLogHandler(log: String?) {
        MilavanLogger.i(
            scopeName, "jsLogHandler", log
        )
    }

    override fun javaExceptionHandler(errorMsg: String?) {
        if (ServiceLocator.env.isDebug) {
            val contextLog = ContextLog()
            contextLog.level = 4
            contextLog.message = errorMsg
            postLog(contextLog)
        }
        reportError("javaException", errorMsg)
    }

    private fun reportError(type: String, errorMsg: String?) {
        if (null != resourceConfigItem) {
            val map = LinkedHashMap<String, Any>()
            // A null or empty message becomes "unknown", so the !! is reached only when errorMsg
            // is non-empty.
            map["reason"] = if (TextUtils.isEmpty(errorMsg)) EMPTY_MSG else errorMsg!!
            // This is added after "reason", so a "reason" key in slsArgs overwrites the message.
            // For example, slsArgs {reason=x} gives reason=x.
            map.putAll(buildArgsWithType(type))
            ServiceLocator.resource.reportResourceStep(
                resourceConfigItem,
                ConfigLoadStep.JS_EXECUTE_ERROR,
                map
            )
        } else {
            // Passes errorMsg as is, possibly null, and MonitorReporter turns null into an empty
            // string.
            MonitorReporter.instance.reportError(scopeName, errorMsg, buildArgsWithType(type))
        }

        MilavanLogger.e(scopeName, type, errorMsg)
        showDebugToast("$type 异常 具体查看log日志")
    }

    private fun buildArgsWithType(type: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        // Copies slsArgs into a fresh map, so the shared constructor map is never changed.
        map.putAll(slsArgs)
        // Set after the copy, so it replaces any "type" already in slsArgs.
        map["type"] = type
        return map
    }

    private fun showDebugToast(msg: String) {
        if (ServiceLocator.env.isDebug) {
            ToastUtil.show(
                ServiceLocator.env.application, "[$scopeName]：$msg",
                Toast.LENGTH_LONG
            )
        }
    }

    companion object {
        private const val EMPTY_MSG = "unknown"
    }
}
