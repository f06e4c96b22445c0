/*
 * Fills configItem.protocolContent by reading the JSON at protocolLocalPath, from assets for
 * preset items or from a file otherwise, and parsing it with fastjson. It runs first in
 * ResourceInterceptorChain's common list, so a false here stops the H5 step and every per-key
 * interceptor.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.MonitorFacade
import com.milavan.wireless.adapter.AdapterCenter
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceCenterBaseInterceptor

class ProtocolJsonInterceptor : ResourceCenterBaseInterceptor {
    private val TAG = "CommonJsonInterceptor"
    override fun process(uniqueKey: String, configItem: CNResourceConfigItem): Boolean {
        if (!configItem.isResourceReady) {
            return false
        }

        // A non-empty parsed result from an earlier run returns early and skips reading the file
        // again.
        if (configItem.protocolContent != null) {
            if (configItem.protocolContent?.isEmpty() == false) {
                return true
            }
        }
        // Unlike the H5 step, a missing path is a failure, so an item with no protocol file never
        // passes the chain.
        if (TextUtils.isEmpty(configItem.protocolLocalPath)) {
            return false
        }

        // The path is used as the full file path as it stands; no name or ".json" suffix is added.
        configItem.protocolLocalPath?.let {
            var content = if (configItem.isPreset) {
                AdapterCenter.utils().getStringFromAssets(it)
            } else {
                AdapterCenter.utils().getStringFromFile(it)
            }

            if (TextUtils.isEmpty(content)) {
                return false
            }

            // 解析Json内容
            try {
                val json = JSON.parseObject(content)
                // An empty object fails and leaves protocolContent null, so the next run reads the
                // file again.
                if (json == null || json.isEmpty()) {
                    return false
                }
                configItem.protocolContent = json
            } catch (e: Exception) {
                // A parse error is reported with the key and the serialized item, logged under the
                // shared tag, and fails.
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
