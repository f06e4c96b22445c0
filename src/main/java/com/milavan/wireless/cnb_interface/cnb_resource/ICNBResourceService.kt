package com.milavan.wireless.cnb_interface.cnb_resource

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.cnb_interface.ICNBService
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ConfigRefreshListener
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceAsyncListener
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceCenterBaseInterceptor
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep

/**
 * The resource centre: for each dynamic page, the config (protocol, JS bundle, H5 config) to use,
 * built in or downloaded, with pinned versions, interceptors and refresh listeners.
 */
interface ICNBResourceService : ICNBService {

    fun getRouterMapping(uniqueKey: String): String?

    fun getResourceSwitch(): Boolean

    /**
     * extraInfoMap may be null when a step has no extra values to report.
     */
    fun reportResourceStep(resourceConfigItem: CNResourceConfigItem, step: ConfigLoadStep, extraInfoMap: Map<String, Any>?)

    /**
     * uniqueKey may be null here, while the other per-key lookups require a non-null key.
     */
    fun resourceHasConfig(uniqueKey: String?): Boolean

    fun getPresetConfig(uniqueKey: String): CNResourceConfigItem?

    fun getAllDynamicConfig(): Map<String, DynamicConfigProtocol>

    /**
     * The preset getters return mutable maps; the dynamic config getter returns a read-only Map.
     */
    fun getAllPresetConfig(): MutableMap<String, DynamicConfigProtocol>

    fun getAllPresetResourceConfigItem(): MutableMap<String, CNResourceConfigItem>

    fun getOrangeContent(): String

    fun getCurrentUseConfigMap(): MutableMap<String, CNResourceConfigItem>

    fun setSpecifiedVersion(uniqueKey: String, version: String)

    fun clearSpecifiedVersion(uniqueKey: String)

    fun getSpecifiedVersion(uniqueKey: String): String?

    fun setSpecifiedConfig(uniqueKey: String, config: String?)

    fun clearSpecifiedConfig(uniqueKey: String)

    fun addResourceInterceptor(uniqueKey: String, interceptor: ResourceCenterBaseInterceptor)

    fun removeResourceInterceptor(uniqueKey: String, interceptor: ResourceCenterBaseInterceptor)

    /**
     * context may be null here and in getLoadConfigSync. The async load, refresh listeners and
     * current-use lookups need a non-null Activity.
     */
    fun getConfigByRouter(router: String, context: Activity?): CNResourceConfigItem?

    fun h5LocalDir(pageId: String): String

    fun h5ResourcePath(item: CNResourceConfigItem, url: String): String

    fun h5HtmlHeaders(item: CNResourceConfigItem, url: String): JSONObject?

    fun setMemoryProtocol(uniqueKey: String, protocol: String)

    fun getMemoryProtocol(uniqueKey: String): String?

    fun getLoadConfigSync(uniqueKey: String, context: Activity?): CNResourceConfigItem?

    fun getLoadConfigAsync(uniqueKey: String, context: Activity, resourceAsyncListener: ResourceAsyncListener)

    fun addForceRefreshListener(uniqueKey: String, context: Activity, listener: ConfigRefreshListener)

    /**
     * Every argument is nullable, unlike addForceRefreshListener, so callers may remove with
     * whatever they still hold.
     */
    fun removeForceRefreshListener(uniqueKey: String?, context: Activity?, listener: ConfigRefreshListener?)

    fun getRemoteConfigOnce()

    fun onCustomConfigChanged(group: String, version: String)

    fun getCurrentUseConfig(uniqueKey: String, context: Activity): CNResourceConfigItem?

    fun getCurrentProtocol(uniqueKey: String, context: Activity): String?
}
