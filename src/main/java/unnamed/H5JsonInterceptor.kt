/*
 * Fills configItem.h5ConfigContent by reading a JSON file from assets when the item is preset, or
 * from disk otherwise, then parsing it with fastjson. A false result stops
 * ResourceInterceptorChain for that item; true lets later interceptors run.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.MonitorFacade
import com.milavan.wireless.adapter.AdapterCenter
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceCenterBaseInterceptor

class H5JsonInterceptor : ResourceCenterBaseInterceptor {
    private val TAG = "CommonJsonInterceptor"
    override fun process(uniqueKey: String, configItem: CNResourceConfigItem): Boolean {
        // An item that is not ready fails at once, so nothing later in the chain runs for it.
        if (!configItem.isResourceReady) {
            return false
        }
        // Content that is already parsed and non-empty counts as done, so the file is read only
        // once.
        if (configItem.h5ConfigContent != null) {
            if (configItem.h5ConfigContent?.isEmpty() == false) {
                return true
            }
        }
        // A missing path or config name counts as success here, because the item has no H5 config
        // to load.
        if (TextUtils.isEmpty(configItem.h5LocalPath) || TextUtils.isEmpty(configItem.h5Config)) {
            return true
        }

        configItem.h5LocalPath?.let {
            // With h5LocalPath "res/h5" and toFileName returning "page", this reads
            // "res/h5/page.json".
            val protocolPath = "${it}/${FileNameUtils.toFileName(configItem.h5Config)}.json"
            var content = if (configItem.isPreset) {
                AdapterCenter.utils().getStringFromAssets(protocolPath)
            } else {
                AdapterCenter.utils().getStringFromFile(protocolPath)
            }

            if (TextUtils.isEmpty(content)) {
                return false
            }

            // 解析Json内容
            try {
                val json = JSON.parseObject(content)
                // An empty object also fails and leaves h5ConfigContent unset, so the next run
                // tries the read again.
                if (json == null || json.isEmpty()) {
                    return false
                }
                configItem.h5ConfigContent = json
            } catch (e: Exception) {
                // Reports the error with the key and the whole item serialized, then fails the
                // chain.
                MonitorFacade.getInstance().commitExceptionWithPoint(
                    CNBMonitorExceptionPoint.Dynamic,
                    "CommonJsonInterceptor",
                    e,
                    hashMapOf<String, Any>(
                        "uniqueKey" to uniqueKey,
                        "configItem" to JSON.toJSONString(configItem)
                    ),
                )
                AdapterCenter.log().i(TAG, "parse json error ${e.message}")
                return false
            }
        }
        return true
    }
}
