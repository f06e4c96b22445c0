/*
 * Singleton that commits error and performance records to SLS under the module "Bifrost_Monitor".
 * Each record is a copy of the caller's params plus errorCode, which is the scope name, and
 * errorMsg, which is empty when null.
 */
package unnamed

import com.milavan.wireless.utils.sls.CnintlSLSManager

class MonitorReporter private constructor(){

    fun reportPerformance(scopeName: String, errorMsg: String?, param: Map<String, String>?) {
        commitMonitor(PERFORMANCE_TYPE, scopeName, errorMsg, param)
    }

    fun reportError(scopeName: String, errorMsg: String?, param: Map<String, String>?) {
        commitMonitor(ERROR_TYPE, scopeName, errorMsg, param)
    }

    private fun commitMonitor(type: String?, errorCode: String, errorMsg: String?, param: Map<String, String>?) {
        // Copies the params, so the caller's map is left untouched. The two puts below override
        // any errorCode or errorMsg keys it held.
        val props = param?.toMutableMap() ?: mutableMapOf()
        props.put("errorCode", errorCode)
        props.put("errorMsg", errorMsg ?: "")
        CnintlSLSManager.getInstance().commitWithModule(MONITOR_MODULE, type, props)
    }

    companion object {
        private const val MONITOR_MODULE = "Bifrost_Monitor"
        private const val ERROR_TYPE = "error"
        private const val PERFORMANCE_TYPE = "performance"

        val instance = MonitorReporter()
    }
}
