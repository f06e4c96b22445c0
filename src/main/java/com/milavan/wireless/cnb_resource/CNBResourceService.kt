/*
 * Manages dynamic page resource configs: it fetches a per-page content map from the
 * "dynamic_config" custom config group, downloads each page's protocol, and serves config items on
 * demand, falling back to compiled-in preset configs. At construction it reads switches, loads
 * persisted debug overrides, runs a cached fetch and starts a repeating refresh on the IO
 * dispatcher. Downloaded protocols live in dynamicConfigProtocolMemory and feed both the
 * synchronous and asynchronous lookups. Every item handed out is recorded per page and Activity in
 * configUseMemoryMap. Pre-download results come back through onPreDownloadSuccess, which may push
 * a newer item to force-refresh listeners.
 */
package com.milavan.wireless.cnb_resource

import android.app.Activity
import android.os.Looper
import android.support.annotation.Keep
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.MonitorFacade
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_interface.cnb_resource.DynamicConfigProtocol
import com.milavan.wireless.cnb_interface.cnb_resource.ICNBResourceService
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ConfigRefreshListener
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceAsyncListener
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceCenterBaseInterceptor
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBDeviceInfoService
import com.milavan.wireless.cnb_resource.resource.bean.BnnConfig
import com.milavan.wireless.cnb_resource.resource.bean.DynamicOrangeContent
import com.milavan.wireless.cnb_resource.resource.download.ComponentConfigDownloadListener
import com.milavan.wireless.cnb_resource.resource.download.ConfigDownloadCenter
import com.milavan.wireless.cnb_resource.resource.download.ResourceDownloader
import com.milavan.wireless.cnb_resource.resource.imp.PreDownloadListener
import com.milavan.wireless.cnb_resource.resource.upload.ConfigUploadHolder

import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.DynamicPageConfigs
import unnamed.PegasusResourceConfigs
import unnamed.ResourceInterceptorChain
import unnamed.ToastUtils
import unnamed.VersionUtils

/**
 * 资源中心To B注入
 */
@Keep
class CNBResourceService : ICNBResourceService,PreDownloadListener{
    /**
     * Config groups fetched by getConfigInner. Each group's custom string is parsed as a map of
     * page key to DynamicOrangeContent. With a single entry, each fetch reads only the
     * "dynamic_config" group.
     */
    private  val dynamicConfigList= setOf("dynamic_config")

    private val TAG = "CNBResourceService"

    /**
     * Downloaded page protocols keyed by protocol.pageId, filled by the download success callback
     * in loadConfigFromRemote. Readers that scan the values for a uniqueKey lock on this map, so a
     * lookup does not interleave with an insert from a download callback.
     */
    private var dynamicConfigProtocolMemory:ConcurrentHashMap<String,DynamicConfigProtocol> = ConcurrentHashMap()

    /**
     * Last accepted fetched content. Its JSON form is compared with each new fetch so that an
     * identical payload is ignored, and getOrangeContent serializes it. The map is replaced as a
     * whole and never edited in place.
     */
    private var dynamicOrangeContentInMemory: Map<String,DynamicOrangeContent> = mutableMapOf()

    /** Map<tag,List<ConfigRefreshListener>> */
    private val forceRefreshListenerRecord : MutableMap<String,MutableList<ConfigRefreshListener>> = mutableMapOf()

    /** Map<tag,version> */
    private val specifiedVersionMap = ConcurrentHashMap<String,String>()

    /** Map<tag,BnnConfig> */
    private val remoteVersionConfig = ConcurrentHashMap<String,BnnConfig>()

    /** 拦截器备忘录 正常拦截器最后存在拦截器链中 */
    private val resourceInterceptorMap:MutableMap<String,MutableList<ResourceCenterBaseInterceptor>> = mutableMapOf()

    /**
     * Filled once in init from the "dynamic_black_page_id" JSON array. isSingleClose compares
     * resolved page ids against it, and an unmapped uniqueKey is compared as itself, so entries
     * can be page ids or raw keys.
     */
    private val blackPageIdList= mutableListOf<String>() // 单独关闭的, 用于降级

    /**
     * Read once in init. Each public entry point checks it through getResourceSwitch, so a later
     * change to the remote switch has no effect on an existing instance.
     */
    private var functionSwitch = true
    /**
     * Refresh interval in milliseconds, 60000 by default. A configured value of zero or less turns
     * off the periodic refresh in scheduleGetConfig.
     */
    private var scheduleGetTime = 1000 * 60L
    /**
     * Timeout in milliseconds passed to downloadOneByOne in getLoadConfigAsync, 5000 by default.
     */
    private var asyncGetTimeout = 5 * 1000L

    /**
     * When false, hasSpecifiedConfig always returns false. Stored specified versions and configs
     * are then ignored by lookups, although they stay saved.
     */
    private var debugToolSupport = true

    /**
     * Holds resolved page ids whose lookups produced nothing. onPreDownloadSuccess uses an entry
     * here to push a refresh even when the config is not marked refresh-at-once. Entries are
     * cleared by the Activity overload of currentConfigRecord and after a failure-driven force
     * refresh.
     */
    private val failedConfigRecord = HashSet<String>()

    /**
     * Writes the whole remoteVersionConfig map as JSON under one storage key, so every set or
     * clear of a specified config rewrites the full map. loadRemoteVersionConfig reads the same
     * key.
     */
    private fun saveRemoteVersionConfig() {
        var configStr = JSON.toJSONString(remoteVersionConfig)
        ServiceLocator.storage.saveString("dynamic_config_remote_version_config",configStr)
    }

    /**
     * Runs once from init. A missing or empty stored string leaves the map empty. On a parse
     * failure the error is reported and logged, and putAll is not reached, so the map keeps its
     * current content.
     */
    private fun loadRemoteVersionConfig() {
        try {
            var configStr = ServiceLocator.storage.getString("dynamic_config_remote_version_config",null)
            if(TextUtils.isEmpty(configStr)){
                return
            }
            // The TypeReference subclass carries the generic map type, so fastjson builds
            // BnnConfig values instead of plain JSON objects.
            var remoteVersionConfigMap = JSON.parseObject(configStr,RemoteVersionTypeReference())
            if(remoteVersionConfigMap != null){
                remoteVersionConfig.putAll(remoteVersionConfigMap)
            }
        } catch (e: Exception) {
            MonitorFacade.getInstance().commitExceptionWithPoint(CNBMonitorExceptionPoint.Dynamic,"loadRemoteVersionError",e, hashMapOf())
            ServiceLocator.log.e(TAG,"load remote version config error:${e.message}")
        }
    }

    /**
     * A named subclass keeps the map's type arguments available at runtime, where fastjson can
     * read them despite erasure.
     */
    private class RemoteVersionTypeReference:TypeReference<ConcurrentHashMap<String,BnnConfig>>(){

    }

    /**
     * Same purpose for the fetched content map parsed in loadConfigFromRemote.
     */
    private class OrangeContentTypeReference:TypeReference<Map<String,DynamicOrangeContent>>(){

    }

    /**
     * Raw protocol strings stored per uniqueKey by setMemoryProtocol and read back only through
     * getMemoryProtocol. It is a plain map with no locking.
     */
    private val tempConfigMemoryMap = mutableMapOf<String,String?>()

    /**
     * The order matters here. Switches and the black list are read before any fetch, persisted
     * overrides are loaded before the first lookup can need them, the pre-download listener is
     * registered before downloads start, and the first fetch uses the cached config value.
     */
    init {
        // 获取配置信息
        functionSwitch =ServiceLocator.config.getString("resource_center","resource_center_switch","true").toBoolean()
        // getLong falls back to the field's default when the key is absent.
        scheduleGetTime = ServiceLocator.config.getLong("resource_center","resource_schedule_interval",scheduleGetTime)
        asyncGetTimeout = ServiceLocator.config.getLong("resource_center","resource_async_download_timeout",asyncGetTimeout)
        debugToolSupport = ServiceLocator.config.getString("resource_center","resource_debug_tool_support","true").toBoolean()
        // The default "[]" parses to an empty list, so no page is closed.
        val closePageConfig = ServiceLocator.config.getString("resource_center","dynamic_black_page_id","[]")
        // 解析单页面关闭信息
        if(!TextUtils.isEmpty(closePageConfig)){
            try{
                // Malformed JSON throws here. The exception is caught below, so init continues
                // with no pages closed.
                val list = JSON.parseArray(closePageConfig, String::class.java)
                if(list.isNotEmpty()){
                    blackPageIdList.addAll(list)
                }
            }catch (e:Exception){
                MonitorFacade.getInstance().commitExceptionWithPoint(CNBMonitorExceptionPoint.Dynamic,"parseBlackError",e, hashMapOf())
                ServiceLocator.log.e(TAG,"parse black error:${e.message}")
            }
        }
        /** 初始化完成之后开始加载历史版本信息 */
        loadRemoteVersionConfig()
        // 设置预下载监听
        ConfigDownloadCenter.ConfigDownloadHelper.addPreDownloadListener(this)
        // 拉取配置信息
        getConfigInner(true)
        // 定时拉取配置信息
        scheduleGetConfig()
    }


    /**
     * Each run schedules the next one only after getRemoteConfigOnce returns, so runs never
     * overlap, and the real period is the delay plus the fetch time. The coroutine lives in
     * GlobalScope and keeps no handle, so nothing in this class cancels it.
     */
    private fun scheduleGetConfig() {
        // The interval is read once in init. Zero or a negative value stops the loop before the
        // first launch.
        if(scheduleGetTime<=0){
            ServiceLocator.log.i(TAG,"schedule get is closed")
            return
        }

        GlobalScope.launch(Dispatchers.IO) {
            delay(scheduleGetTime)
            getRemoteConfigOnce()
            scheduleGetConfig()
        }
    }


    /**
     * Finds the first compiled-in protocol whose pageMapping contains uniqueKey, then looks up
     * that protocol's pageId in PegasusResourceConfigs. The result is null when the key is unknown
     * or no preset exists for that pageId.
     */
    private fun getInnerPresetConfig(uniqueKey: String): CNResourceConfigItem? {
        val pageId = DynamicPageConfigs.protocols.values.firstOrNull { it.pageMapping.containsKey(uniqueKey) }?.pageId
        return pageId?.let { PegasusResourceConfigs.configs[it] }
    }

    /**
     * 获取线上配置
     */
    private fun getAllConfigFromRemote(uniqueKey: String): List<BnnConfig>? {
        // Unfiltered variant, used only by loadSpecifiedConfigFromRemote. Device filters are not
        // applied, so a specified version can be chosen even when its entry would not match this
        // device.
        try {
            var list = mutableListOf<BnnConfig>()
            kotlin.synchronized(dynamicConfigProtocolMemory){
                // When several protocols map the same key, the first in the map's iteration order
                // wins.
                val protocol = dynamicConfigProtocolMemory.values.firstOrNull { it.pageMapping.containsKey(uniqueKey) }
                val pageId = protocol?.pageId
                val config = protocol?.config
                if(TextUtils.isEmpty(pageId)){
                    ServiceLocator.log.e(TAG,"pageId remote is null key:$uniqueKey")
                    return null
                }

                if(config.isNullOrEmpty()){
                    ServiceLocator.log.e(TAG,"config is empty key:$uniqueKey")
                    return null
                }

                // Every element must carry a "bnn_config" object. A missing one throws, the
                // exception is caught below, and the whole call returns null instead of a partial
                // list.
                for(i in 0 until config.size){
                    val jsonObject = config.getJSONObject(i)
                    val configObj = jsonObject.getJSONObject("bnn_config").toJavaObject(BnnConfig::class.java)
                    list.add(configObj)
                }

                // 按照 order 排序
                list.sortWith(Comparator { first, second -> compareValues(second.order, first.order) })

                // The list is sorted by descending order. For example, orders 1, 3, 2 become 3, 2,
                // 1, so callers taking the first hit get the highest order.
                return list
            }
        }catch (e:Exception){
            MonitorFacade.getInstance().commitExceptionWithPoint(CNBMonitorExceptionPoint.Dynamic,"getRemoteConfigError",e, hashMapOf())
            ServiceLocator.log.e(TAG,"get remote config error :${e.message}")
        }
        return null
    }

    /**
     * Filtered variant used by the router, has-config, sync and async lookups. It keeps only
     * entries that pass ServiceLocator.config.matchFilter and have a "bnn_config" object. If none
     * match it returns an empty list, not null, and callers treat both alike through
     * isNullOrEmpty.
     */
    private fun getAllMatchConfigFromRemote(uniqueKey: String): List<BnnConfig>? {
        try {
            var list = mutableListOf<BnnConfig>()
            kotlin.synchronized(dynamicConfigProtocolMemory){
                val protocol = dynamicConfigProtocolMemory.values.firstOrNull { it.pageMapping.containsKey(uniqueKey) }
                val pageId = protocol?.pageId
                val config = protocol?.config
                if(TextUtils.isEmpty(pageId)){
                    ServiceLocator.log.e(TAG,"pageId remote is null key:$uniqueKey")
                    return null
                }

                if(config.isNullOrEmpty()){
                    ServiceLocator.log.e(TAG,"config is empty key:$uniqueKey")
                    return null
                }

                // 选取匹配条件的配置
                for(i in 0 until config.size){
                    val jsonObject = config.getJSONObject(i)
                    // The filter receives the whole element, not just its "bnn_config", so
                    // matching conditions sit beside the config object.
                    if(ServiceLocator.config.matchFilter(jsonObject)){
                        if(jsonObject.getJSONObject("bnn_config")!=null){
                            val configObj = jsonObject.getJSONObject("bnn_config").toJavaObject(BnnConfig::class.java)
                            list.add(configObj)
                        }
                    }
                }
                // 按照 order 从大到小排序
                list.sortWith(Comparator { first, second -> compareValues(second.order, first.order) })

                // Sorted by descending order as in getAllConfigFromRemote, so the first usable
                // entry has the highest order.
                return list
            }
        }catch (e:Exception){
            MonitorFacade.getInstance().commitExceptionWithPoint(CNBMonitorExceptionPoint.Dynamic,"getAllMatchConfigFromRemote",e, hashMapOf())
            ServiceLocator.log.e(TAG,"get remote config error :${e.message}")
        }
        return null
    }

    /**
     * Tries the full synchronous lookup first, with no Activity, so nothing is recorded per
     * Activity. That lookup can still report a CONFIG_GET step and start pre-downloads.
     */
    override fun getRouterMapping(uniqueKey: String): String? {
        if(!getResourceSwitch()){
            return null
        }

        if(isSingleClose(uniqueKey)){
            // 当前单页面关闭处理
            return null
        }

        val localConfig = getLoadConfigSync(uniqueKey,null)
        if(localConfig!=null && !TextUtils.isEmpty(localConfig.routerMapping)){
            return localConfig.routerMapping
        }

        // Reached when the lookup gave no config or an empty routerMapping. It takes the
        // highest-order matching entry with a non-empty routerMapping, whether or not that entry's
        // resources are downloaded.
        var remoteConfigList = getAllMatchConfigFromRemote(uniqueKey)
        if(!remoteConfigList.isNullOrEmpty()){
            return remoteConfigList.firstOrNull { !TextUtils.isEmpty(it.routerMapping) }?.routerMapping
        }
        return null
    }

    /**
     * Logs on every call while the switch is off.
     */
    override fun getResourceSwitch(): Boolean {
        if(!functionSwitch){
            ServiceLocator.log.i(TAG,"resource center function not open ")
        }
        return functionSwitch
    }

    /**
     * Failures inside the reporter are caught, so a report never throws into the caller.
     */
    override fun reportResourceStep(
        resourceConfigItem: CNResourceConfigItem,
        step: ConfigLoadStep,
        extraInfoMap: Map<String, Any>?
    ) {
        // 上报资源中心节点 & 业务方也要上报的信息
        try {
            ConfigUploadHolder.reporter.report(resourceConfigItem.pageId,resourceConfigItem.version,resourceConfigItem.configId, step, extraInfoMap)
        }catch (e:Exception){
            MonitorFacade.getInstance().commitExceptionWithPoint(CNBMonitorExceptionPoint.Dynamic,"reportResourceStep",e, hashMapOf())
            ServiceLocator.log.e(TAG,"upload step :${e.message}")
        }
    }

    /**
     * Returns true when any remote entry matches or a preset exists. Resource readiness is not
     * checked, so true does not mean a later lookup returns a config.
     */
    override fun resourceHasConfig(uniqueKey: String?): Boolean {
        try {
            if(TextUtils.isEmpty(uniqueKey)){
                return false
            }

            if(!getResourceSwitch()){
                return false
            }

            // uniqueKey is known to be non-empty here after the check above.
            if(isSingleClose(uniqueKey!!)){
                // 当前单页面关闭处理
                return false
            }

            val remoteConfigList = getAllMatchConfigFromRemote(uniqueKey)
            if(!remoteConfigList.isNullOrEmpty()){
               return true
            }

            val pegasusConfig = getInnerPresetConfig(uniqueKey)
            return pegasusConfig!=null
        }catch (e:Exception){
            MonitorFacade.getInstance().commitExceptionWithPoint(CNBMonitorExceptionPoint.Dynamic,"resourceHasConfig",e, hashMapOf())
            ServiceLocator.log.e(TAG,"has config error :${e.message}")
            return false
        }
    }

    override fun getPresetConfig(uniqueKey: String): CNResourceConfigItem? {
        return getInnerPresetConfig(uniqueKey)
    }

    /**
     * Returns the live map itself, so callers see later downloads.
     */
    override fun getAllDynamicConfig(): Map<String, DynamicConfigProtocol> {
        return dynamicConfigProtocolMemory
    }

    override fun getAllPresetConfig(): MutableMap<String, DynamicConfigProtocol> {
        return DynamicPageConfigs.protocols
    }

    override fun getAllPresetResourceConfigItem(): MutableMap<String, CNResourceConfigItem> {
        return PegasusResourceConfigs.configs
    }




    /**
     * Serializes the last accepted fetched content, or an empty map before the first successful
     * fetch.
     */
    override fun getOrangeContent(): String {
        return JSON.toJSONString(dynamicOrangeContentInMemory)
    }

    /**
     * Returns the live per-Activity map, keyed as "<pageId>_<activity hash>".
     */
    override fun getCurrentUseConfigMap(): MutableMap<String, CNResourceConfigItem> {
        return configUseMemoryMap
    }


    /**
     * Stores only a version. remoteVersionConfig is not touched, so loadSpecifiedConfigFromRemote
     * later picks the unfiltered remote entry whose version string equals this one.
     */
    override fun setSpecifiedVersion(uniqueKey: String, version: String) {
        if(TextUtils.isEmpty(version)){
            ToastUtils.showToast("specified version is empty")
            return
        }
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        if(TextUtils.isEmpty(pageId)){
            ToastUtils.showToast("specified pageIdByUniqueKey is empty")
            return
        }
        // The tag is also the storage key. For example, page id "pegasus_home" gives
        // "dynamic_specified_pegasus_home".
        val tag = "dynamic_specified_$pageId"
        specifiedVersionMap[tag] = version
        ServiceLocator.storage.saveString(tag,version)
        ToastUtils.showToast("$pageId set specified version $version success ")
    }

    /**
     * Removes the memory entry, the stored value and any full specified config, so that
     * hasSpecifiedConfig afterwards returns false for this page.
     */
    override fun clearSpecifiedVersion(uniqueKey: String) {
        if(TextUtils.isEmpty(uniqueKey)){
            return
        }
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        val tag = "dynamic_specified_$pageId"
        specifiedVersionMap.remove(tag)
        ServiceLocator.storage.remove(tag)
        remoteVersionConfig.remove(pageId)
        saveRemoteVersionConfig()
        ToastUtils.showToast(" $pageId clear specified version  success ")
    }

    /**
     * Reloads the stored value first, so a version set in an earlier process is returned.
     */
    override fun getSpecifiedVersion(uniqueKey: String): String? {
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        if(TextUtils.isEmpty(pageId)){
            return null
        }
        loadSpecifiedVersion(uniqueKey)
        val tag = "dynamic_specified_$pageId"
        return specifiedVersionMap[tag]
    }

    /**
     * Parses a full BnnConfig, stores its version as the specified version, and keeps the whole
     * config under the page id in remoteVersionConfig, which is persisted. In
     * loadSpecifiedConfigFromRemote, a full config stored this way is preferred over a version
     * match.
     */
    override fun setSpecifiedConfig(uniqueKey: String, config: String?) {
        if(TextUtils.isEmpty(config)){
            ToastUtils.showToast("specified config is empty")
            return
        }
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        if(TextUtils.isEmpty(pageId)){
            ToastUtils.showToast("specified pageIdByUniqueKey is empty")
            return
        }
        val tag = "dynamic_specified_$pageId"
        val bnnConfig = JSON.parseObject(config, BnnConfig::class.java)
        if(bnnConfig == null){
            ToastUtils.showToast("specified config parse error")
            return
        }
        val version = bnnConfig.version
        specifiedVersionMap[tag] = version
        ServiceLocator.storage.saveString(tag,bnnConfig.version)
        remoteVersionConfig[pageId!!] = bnnConfig
        saveRemoteVersionConfig()
        ToastUtils.showToast("$pageId set specified config $config success ")
    }

    /**
     * Same steps as clearSpecifiedVersion, so either call clears both kinds of override for the
     * page.
     */
    override fun clearSpecifiedConfig(uniqueKey: String){
        if(TextUtils.isEmpty(uniqueKey)){
            return
        }
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        val tag = "dynamic_specified_$pageId"
        specifiedVersionMap.remove(tag)
        ServiceLocator.storage.remove(tag)
        remoteVersionConfig.remove(pageId)
        saveRemoteVersionConfig()
        ToastUtils.showToast(" $pageId clear specified config  success ")
    }

    /**
     * Interceptors are registered per resolved page id in ResourceInterceptorChain. An empty key
     * is ignored.
     */
    override fun addResourceInterceptor(
        uniqueKey: String,
        interceptor: ResourceCenterBaseInterceptor
    ) {
        if(TextUtils.isEmpty(uniqueKey)){
            // 不支持全局的 interceptor 设置
            return
        }
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        if(!TextUtils.isEmpty(pageId) && pageId != null){
            ResourceInterceptorChain.addInterceptor(pageId,interceptor)
        }
    }

    /**
     * Mirrors addResourceInterceptor, using the same resolved page id so the removal hits the same
     * list.
     */
    override fun removeResourceInterceptor(
        uniqueKey: String,
        interceptor: ResourceCenterBaseInterceptor
    ) {
        if(TextUtils.isEmpty(uniqueKey)){
            // 不支持全局的 interceptor 设置
            return
        }
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        if(!TextUtils.isEmpty(pageId) && pageId != null){
            ResourceInterceptorChain.removeInterceptor(pageId,interceptor)
        }
    }

    /**
     * The route string is treated as a uniqueKey and passed to the synchronous lookup with the
     * given Activity.
     */
    override fun getConfigByRouter(
        router: String,
        context: Activity?
    ): CNResourceConfigItem? {
        if(!getResourceSwitch()){
            return null
        }

        val config = getLoadConfigSync(router,context) ?: return null
        return config
    }

    /**
     * Thin delegate to ConfigDownloadCenter, as are the two H5 methods below.
     */
    override fun h5LocalDir(pageId: String): String {
        return ConfigDownloadCenter.ConfigDownloadHelper.h5LocalDir(pageId)
    }

    override fun h5ResourcePath(
        item: CNResourceConfigItem,
        url: String
    ): String {
        return ConfigDownloadCenter.ConfigDownloadHelper.h5ResourcePath(item,url)
    }

    override fun h5HtmlHeaders(
        item: CNResourceConfigItem,
        url: String
    ): JSONObject? {
        return ConfigDownloadCenter.ConfigDownloadHelper.getH5ResourceHeaders(item,url)
    }

    /**
     * Overwrites any earlier string for the same key. Lookups never read it.
     */
    override fun setMemoryProtocol(uniqueKey: String, protocol: String) {
        tempConfigMemoryMap[uniqueKey] = protocol
    }

    override fun getMemoryProtocol(uniqueKey: String): String? {
        return tempConfigMemoryMap[uniqueKey]
    }

    /**
     * Returns early when the list is empty, which avoids resolving the page id and taking the
     * protocol map lock.
     */
    private fun isSingleClose(uniqueKey: String):Boolean{
        if(blackPageIdList.isEmpty()){
            return false
        }
        // An unmapped key falls back to itself, so a raw key in the black list also closes that
        // key.
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        if(TextUtils.isEmpty(pageId)){
            return false
        }
        if(blackPageIdList.contains(pageId)){
            ServiceLocator.log.i(TAG,  "当前uniqueKey:$uniqueKey ID :$pageId,is close")
            return true
        }
        return false
    }

    /**
     * Any of three sources counts: the memory map, storage (the memory map is filled lazily), or a
     * full config saved under the page id. The final answer still depends on debugToolSupport.
     */
    private fun hasSpecifiedConfig(uniqueKey: String):Boolean{
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        if(TextUtils.isEmpty(pageId)){
            return false
        }
        val tag = "dynamic_specified_${pageId}"
        if(!specifiedVersionMap.containsKey(tag) && ServiceLocator.storage.getString(tag,null) == null
            && !remoteVersionConfig.containsKey(pageId)){
            return false
        }
        return debugToolSupport
    }



    /**
     * Copies the stored value into memory. When storage has no value, an existing memory entry is
     * left unchanged.
     */
    private fun loadSpecifiedVersion(uniqueKey: String){
        val tag = "dynamic_specified_${getPageIdOrUniqueKey(uniqueKey)}"
        val specifiedVersion =  ServiceLocator.storage.getString(tag,null)
        if(specifiedVersion!=null){
            specifiedVersionMap[tag] = specifiedVersion
        }
    }

    /**
     * Applies only when the specified version string equals the preset's version. The preset is
     * then recorded for the Activity without checking whether its resources are ready.
     */
    private fun loadSpecifiedConfigFromPreset(uniqueKey:String,context: Activity?,presetConfig:CNResourceConfigItem?):CNResourceConfigItem?{
        /** 强制使用 specified 设置, 使用preset关联的版本 */
        loadSpecifiedVersion(uniqueKey)
        val tag = "dynamic_specified_${getPageIdOrUniqueKey(uniqueKey)}"
        val specifiedVersion = specifiedVersionMap[tag]
        if(specifiedVersion!= null && presetConfig!=null && TextUtils.equals(presetConfig.version,specifiedVersion)){
            ToastUtils.showToast("当前页面${uniqueKey}被指定使用版本$specifiedVersion,可在调试工具中关闭")
            return currentConfigRecord(presetConfig,context)
        }
        return null
    }

    /**
     * Returns null when no specified version is set, when no entry is found, or when the chosen
     * entry is not ready. In that last case a pre-download starts, so a later visit may succeed.
     */
    private fun loadSpecifiedConfigFromRemote(uniqueKey:String,context: Activity?):CNResourceConfigItem?{
        /** 强制使用 specified 设置, 使用线上指定版本 */
        loadSpecifiedVersion(uniqueKey)
        // The unfiltered remote list is fetched before the version check, even when the stored
        // full config is used instead.
        val remoteConfigList = getAllConfigFromRemote(uniqueKey)
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        val tag = "dynamic_specified_${pageId}"
        val specifiedVersion = specifiedVersionMap[tag]
        if(specifiedVersion!= null){
            // A full config saved by setSpecifiedConfig takes precedence over a version match in
            // the downloaded list.
            if(remoteVersionConfig.containsKey(pageId)){
                val bnnConfig = remoteVersionConfig[pageId]
                if(bnnConfig!=null) {
                    // A config that is not ready leads to a pre-download and a null result.
                    // getLoadConfigSync then tries the preset path and finally the normal
                    // selection.
                    val configItem = ConfigDownloadCenter.ConfigDownloadHelper.buildConfigItem(bnnConfig)
                    if (configItem.isResourceReady) {
                        ToastUtils.showToast("当前页面${uniqueKey}使用指定预览版本${specifiedVersion},可在调试工具中关闭")
                        return currentConfigRecord(configItem, context)
                    } else {
                        ToastUtils.showToast("当前页面${uniqueKey}使用指定版本${specifiedVersion},资源未下载OK，等待几秒后重新进入页面")
                        preDownload(bnnConfig)
                    }
                }
            } else{
                // Takes the first entry, in descending order, whose version string equals the
                // specified one exactly.
                var bnnConfig = remoteConfigList?.firstOrNull{ TextUtils.equals(it.version,specifiedVersion)}
                if(bnnConfig!=null) {
                    val configItem = ConfigDownloadCenter.ConfigDownloadHelper.buildConfigItem(bnnConfig)
                    if (configItem.isResourceReady) {
                        ToastUtils.showToast("当前页面${uniqueKey}使用指定版本${specifiedVersion},可在调试工具中关闭")
                        return currentConfigRecord(configItem, context)
                    } else {
                        ToastUtils.showToast("当前页面${uniqueKey}使用指定版本${specifiedVersion},资源未下载OK，等待几秒后重新进入页面")
                        preDownload(bnnConfig)
                    }
                }

            }
        }

        return null
    }


    /**
     * Stores the resolved page id. For example, key "k" mapped to page "p" adds "p", and
     * findFailRecordKeyByPageId later finds it by page id.
     */
    private fun recordFailedConfig(uniqueKey:String){
        if(failedConfigRecord.contains(uniqueKey)){
            return
        }
        ServiceLocator.log.e(TAG,"record get config failed uniqueKey:$uniqueKey")
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        failedConfigRecord.add(pageId ?: uniqueKey)
    }

    /**
     * Removes only an exact string match. currentConfigRecord passes config.pageId.
     */
    private fun removeFailedConfig(uniqueKey: String){
        if(failedConfigRecord.contains(uniqueKey)){
            failedConfigRecord.remove(uniqueKey)
        }
    }

    /**
     * Only page ids containing "pegasus_" are reported. Null results for other pages are not sent
     * to monitoring.
     */
    private fun reportConfigNull(uniqueKey: String,reason:String){
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        val params = hashMapOf<String,Any?>()
        params.set("errorMsg",reason)
        // 只上报 pegasus 页面
        if(pageId?.contains("pegasus_") == true){
            MonitorFacade.getInstance().commitWithArgs("dynamic_config","config_load_step", params,"sync_config_return_null",pageId,reason)
        }
    }

    /** Map<pagetag,CNResourceConfigItem>*/
    private val configUseMemoryMap = mutableMapOf<String,CNResourceConfigItem>()

    /**
     * Decision order: global switch, single-page close, existing config for this Activity,
     * specified override, preset-only fallback, remote entries by descending order, then an
     * unconditional preset fallback. Only when all of these fail is a failure recorded.
     */
    override fun getLoadConfigSync(uniqueKey:String,context: Activity?): CNResourceConfigItem? {
        try {
            if(!getResourceSwitch()){
                // 当前资源中心功能已经关闭
                reportConfigNull(uniqueKey,"resource center switch closed")
                return null
            }
            if(isSingleClose(uniqueKey)){
                // 当前单页面关闭处理
                reportConfigNull(uniqueKey,"resource center single switch closed")
                return null
            }

            // With an Activity, the config already recorded for that Activity is returned again,
            // so an open page keeps its version after newer downloads. Without an Activity this
            // step is skipped.
            if(context!=null && getCurrentUseConfig(uniqueKey,context!!)!=null){
                // 已有当前使用的配置时直接返回
                val currentConfig = getCurrentUseConfig(uniqueKey,context!!)
                if(currentConfig != null){
                    return currentConfigRecord(currentConfig,context)
                }
            }

            // Both sources are read up front, because the specified, fallback and loop steps all
            // use them.
            val remoteConfigList = getAllMatchConfigFromRemote(uniqueKey)
            val pegasusConfig = getInnerPresetConfig(uniqueKey)

            // Specified overrides are tried before normal selection: the remote source first, then
            // the preset.
            if(hasSpecifiedConfig(uniqueKey)){
                val configFromRemote = loadSpecifiedConfigFromRemote(uniqueKey,context)
                if(configFromRemote!=null){
                    return configFromRemote
                }
                val configFromPreset = loadSpecifiedConfigFromPreset(uniqueKey,context,pegasusConfig)
                if(configFromPreset!=null){
                    return configFromPreset
                }
            }

            // With no matching remote entry, the preset is used only if its resources are ready.
            // Otherwise the failure is recorded and null is returned without trying anything else.
            if(remoteConfigList.isNullOrEmpty() && pegasusConfig!=null){
                // 主线没有配置,但是本地有配置的兜底处理
                if(pegasusConfig.isResourceReady){
                    return currentConfigRecord(pegasusConfig,context)

                }else{
                    ServiceLocator.log.i(TAG,"remote config is null preset not null but preset resource not ready")
                    recordFailedConfig(uniqueKey)
                    reportConfigNull(uniqueKey,"remote config is null preset not null but preset resource not ready")
                }
                return null
            }
            // For an unmapped key this is null, and runInterceptors receives it as is.
            val pageId = getPageIdByUniqueKey(uniqueKey)

            // 遍历 命中的 remote config
            if(!remoteConfigList.isNullOrEmpty()){
                // For example, with entries of order 3 (not ready) and order 2 (ready,
                // interceptors accept), entry 3 is pre-downloaded and entry 2 is returned. Every
                // entry that is skipped triggers preDownload, so a later call may find it ready.
                for(bnnConfig in remoteConfigList){
                    // 主线、本地配置都有，远程版本小于 & 等于本地的使用本地，不下载 最新
                    val configItem = ConfigDownloadCenter.ConfigDownloadHelper.buildConfigItem(bnnConfig)
                    // Checked for each entry in turn: the first entry whose version is not above a
                    // ready preset makes the preset win, even when a lower-order entry is ready.
                    if(remoteLessThanOrEqualPreset(pegasusConfig,bnnConfig) && pegasusConfig!=null && pegasusConfig.isResourceReady){
                        return currentConfigRecord(pegasusConfig,context)
                    }

                    // Interceptors are run here to accept or skip the entry, and again inside
                    // currentConfigRecord, where the result is only logged.
                    if(configItem.isResourceReady){
                        // 当前配置数据已经 Ready
                        if(ResourceInterceptorChain.runInterceptors(pageId,configItem)){
                            return currentConfigRecord(configItem,context)
                        }
                    }

                    preDownload(bnnConfig)
                }
            }

            // Reached when no remote entry was usable. The preset is returned here without a
            // readiness check.
            if(pegasusConfig!=null){
                return currentConfigRecord(pegasusConfig,context)
            }

            recordFailedConfig(uniqueKey)
            reportConfigNull(uniqueKey,"remote config is null && preset config is null")
            // primary config & pegasus local config both null
            return null
        }catch (e:Exception){
            // Any exception during the lookup is reported, including the exception serialized to
            // JSON, and recorded as a failure. The caller gets null.
            MonitorFacade.getInstance().commitExceptionWithPoint(CNBMonitorExceptionPoint.Dynamic,"getLoadConfigSync",e, hashMapOf())
            ServiceLocator.log.i(TAG,"get config sync error :${e.message}")

            reportConfigNull(uniqueKey,"get config sync error :${JSON.toJSONString(e)}")

            recordFailedConfig(uniqueKey)
            return null
        }
    }

    // 远程 主线配置的版本 是否小于等于 预置的 配置版本
    private fun remoteLessThanOrEqualPreset(presetConfig:CNResourceConfigItem?,bnnConfig:BnnConfig):Boolean{
        // A null preset gives false, so the remote entry counts as newer. An empty version on
        // either side also gives false. Otherwise it returns true when
        // VersionUtils.compareVersion(preset, remote) is zero or positive, and a negative result
        // lets the remote entry win.
        if(presetConfig == null){
            return false
        }
        if(TextUtils.isEmpty(presetConfig?.version) || TextUtils.isEmpty(bnnConfig.version)){
            return false
        }
        val compareVersion = VersionUtils.compareVersion(presetConfig!!.version,bnnConfig.version)
        return compareVersion>=0
    }

    /**
     * Delivers the synchronous result at once when there is one, then downloads matching remote
     * entries one by one. Newer items are delivered only as needRefresh allows. Failure is
     * reported only when nothing has been delivered.
     */
    override fun getLoadConfigAsync(
        uniqueKey: String,
        context: Activity,
        resourceAsyncListener: ResourceAsyncListener
    ) {
        if(!getResourceSwitch()){
            // 当前资源中心功能已经关闭
            resourceAsyncListener.onResourceFailed("resource center switch closed")
            return
        }

        if(isSingleClose(uniqueKey)){
            // 当前单页面关闭处理
            resourceAsyncListener.onResourceFailed("resource center single switch closed")
            return
        }
        // Captured by the listener object below and updated from its callbacks, so later
        // deliveries know whether one already happened.
        var callbackSuccess = false
        // 先同步获取配置
        val syncConfig = getLoadConfigSync(uniqueKey,null)
        if(syncConfig != null){
            callbackSuccess = true
            resourceAsyncListener.onResourceReady(currentConfigRecord(syncConfig,context),true)
        }

        // If the synchronous result is already the specified version, the method stops. Otherwise
        // a toast is shown and the download path still runs.
        if(hasSpecifiedConfig(uniqueKey)){
            if(syncConfig!=null){
                val tag = "dynamic_specified_${getPageIdOrUniqueKey(uniqueKey)}"
                val specifiedVersion = specifiedVersionMap[tag]
                if(specifiedVersion!= null && TextUtils.equals(specifiedVersion,syncConfig.version)){
                    ToastUtils.showToast("当前页面${uniqueKey}已使用指定版本${specifiedVersion},可在调试工具中关闭")
                    return
                }
                ToastUtils.showToast("当前页面${uniqueKey}已使用指定版本${specifiedVersion},资源未下载OK，请等待几秒后重新进入页面")
            }
        }

        try {
            val remoteConfigList = getAllMatchConfigFromRemote(uniqueKey)
            // No matching remote entry, so the preset is the only candidate.
            if(remoteConfigList.isNullOrEmpty()){
                // 线上没有返回有效命中结果
                val localConfig = getInnerPresetConfig(uniqueKey)
                if(localConfig!=null){
                    // After a synchronous delivery, the preset is delivered again only if it is
                    // newer than the current config and marked refresh-at-once.
                    if(needRefresh(localConfig,uniqueKey,context,callbackSuccess)){
                        callbackSuccess = true
                        resourceAsyncListener.onResourceReady(currentConfigRecord(localConfig,context),true)
                    }
                    return
                }

                ServiceLocator.log.i(TAG,"local & remote config is empty uniqueKey:${uniqueKey}")
                // The failure is reported only when no synchronous result was delivered.
                if(!callbackSuccess){
                    recordFailedConfig(uniqueKey)
                    resourceAsyncListener.onResourceFailed("config is empty")
                }
                return
            }

            val resourceDownloader = ResourceDownloader()
            // The downloader receives the descending list, the timeout and the preset. Results
            // come back through the callbacks below.
            resourceDownloader.downloadOneByOne(remoteConfigList,asyncGetTimeout,getInnerPresetConfig(uniqueKey),object: ResourceAsyncListener{
                override fun onResourceReady(
                    resourceConfigItem: CNResourceConfigItem,
                    isCache: Boolean
                ) {
                    // Downloaded items are delivered with isCache set to false, unlike synchronous
                    // and preset deliveries.
                    if(needRefresh(resourceConfigItem,uniqueKey,context,callbackSuccess)){
                        callbackSuccess = true
                        resourceAsyncListener.onResourceReady(currentConfigRecord(resourceConfigItem,context),false)
                    }
                }

                // The preset serves as fallback when downloads fail. With no preset, the failure
                // is reported only if nothing was delivered earlier.
                override fun onResourceFailed(error: String) {
                    val localConfig = getInnerPresetConfig(uniqueKey)
                    if(localConfig!=null){
                        // 远程没有返回结果，就用本地兜底
                        if(needRefresh(localConfig,uniqueKey,context,callbackSuccess)){
                            resourceAsyncListener.onResourceReady(currentConfigRecord(localConfig,context),true)
                        }
                    }else if(callbackSuccess){
                        // already success ignore this failed
                    }else{
                        recordFailedConfig(uniqueKey)
                        resourceAsyncListener.onResourceFailed("all url download failed && not have preset :${error}")
                    }
                }
            })
        }catch (e:java.lang.Exception){
            MonitorFacade.getInstance().commitExceptionWithPoint(CNBMonitorExceptionPoint.Dynamic,"getLoadConfigAsync",e, hashMapOf())
            ServiceLocator.log.e(TAG,"download async error :${e.message}")
        }
    }

    /**
     * The item must be newer than the current config for this Activity, and then either nothing
     * has been delivered yet or the item is refresh-at-once. For example, a newer item with
     * callbackSuccess true and refreshAtOnce false gives false, while the same item with
     * callbackSuccess false gives true.
     */
    private fun needRefresh(config:CNResourceConfigItem,uniqueKey: String,context: Activity,callbackSuccess:Boolean):Boolean{
        val largerThanCurrentUse = isLargerThanCurrentUse(config,uniqueKey,context)
        return largerThanCurrentUse && (!callbackSuccess || config.refreshAtOnce)
    }

    /**
     * For example, "pegasus_home" with an Activity hash of 123456 gives "pegasus_home_123456". The
     * hash is decimal, which is why onPreDownloadSuccess parses the suffix as an Int.
     */
    private fun getPageIdWithContext(pageId:String,context: Activity):String{
        return "${pageId}_${context.hashCode()}"
    }

    /**
     * Listeners are kept per page and Activity key, and the same listener is not added twice. They
     * stay in a plain map until removeForceRefreshListener is called.
     */
    override fun addForceRefreshListener(
        uniqueKey: String,
        context: Activity,
        listener: ConfigRefreshListener
    ) {
        if(!getResourceSwitch()){
            // 当前资源中心功能已经关闭
            return
        }

        if(isSingleClose(uniqueKey)){
            // 当前单页面关闭处理
            return
        }

        var pageId = getPageIdOrUniqueKey(uniqueKey)
        if(!TextUtils.isEmpty(pageId) && pageId != null){
            pageId = getPageIdWithContext(pageId,context)
            if (!forceRefreshListenerRecord.containsKey(pageId)) {
                forceRefreshListenerRecord[pageId] = mutableListOf()
            }
            ServiceLocator.log.i(TAG,"add force refresh listener uniqueKey:$uniqueKey key :$pageId")
            val listeners = forceRefreshListenerRecord[pageId]
            if (listeners != null && !listeners.contains(listener)) {
                forceRefreshListenerRecord[pageId]?.add(listener)
            }
        }
    }

    /**
     * Falls back to uniqueKey itself, so only an empty uniqueKey gives an empty result.
     */
    private fun getPageIdOrUniqueKey(uniqueKey:String):String?{
        var pageId = getPageIdByUniqueKey(uniqueKey)
        if(TextUtils.isEmpty(pageId)){
            pageId = uniqueKey
        }
        return pageId
    }

    /**
     * Null arguments are ignored. The key is rebuilt exactly as in addForceRefreshListener, so the
     * same page and Activity find the same list.
     */
    override fun removeForceRefreshListener(
        uniqueKey:String?,
        context: Activity?,
        listener: ConfigRefreshListener?
    ) {
        if(!getResourceSwitch()){
            // 当前资源中心功能已经关闭
            return
        }

        if (uniqueKey == null || TextUtils.isEmpty(uniqueKey)){
            return
        }
        if(context == null){
            return
        }
        listener ?: return

        if(isSingleClose(uniqueKey)){
            // 当前单页面关闭处理
            return
        }


        var pageId = getPageIdOrUniqueKey(uniqueKey)
        if(!TextUtils.isEmpty(pageId) && pageId != null){
            pageId = getPageIdWithContext(pageId,context)
            if (!forceRefreshListenerRecord.containsKey(pageId)) {
                // 没有记录退出
                return
            }
            val listeners = forceRefreshListenerRecord[pageId]
            if (listeners != null && !listeners.contains(listener)) {
                // 没有监听过退出
                return
            }
            forceRefreshListenerRecord[pageId]?.remove(listener)
        }
    }


    /**
     * The tag has the form "<pageId>_<activity hash>".
     */
    private fun getCurrentUseConfigByTag(tag:String):CNResourceConfigItem?{
        return configUseMemoryMap[tag]
    }

    /**
     * Pre-download completion callback. It pushes the new item to this page's force-refresh
     * listeners only when the config is refresh-at-once or an earlier lookup for the page failed.
     */
    override fun onPreDownloadSuccess(
        singleConfigItem: CNResourceConfigItem,
        bnnConfig: BnnConfig
    ) {
        ServiceLocator.log.i(TAG,"onPreDownloadSuccess pageId:${singleConfigItem.pageId} version:${singleConfigItem?.version},configId:${singleConfigItem?.configId}")
        if(!getResourceSwitch()){
            ServiceLocator.log.i(TAG,"onPreDownloadSuccess pageId:${singleConfigItem.pageId} total is close")
            // 当前资源中心功能已经关闭
            return
        }

        var pageId = bnnConfig.pageId
        if(isSingleClose(pageId)){
            ServiceLocator.log.i(TAG,"onPreDownloadSuccess pageId:${singleConfigItem.pageId} is close")
            // 当前单页面关闭处理
            return
        }

        // Taken from loadStrategy.isRefreshAtOnce, or false when the config has no load strategy.
        val configForce = bnnConfig?.loadStrategy?.run {
            this.isRefreshAtOnce
        }?:false

        // The lookup matches the page id itself or any uniqueKey in the page's mapping.
        val needCallbackFail = findFailRecordKeyByPageId(pageId) !=null // 需要针对之前同步获取失败但是异步成功的场景再次回调

        ServiceLocator.log.i(TAG,"needCallbackFail:${needCallbackFail} configForce:${configForce}")

        // When neither case applies, listeners are not told about the new download.
        if(!configForce && !needCallbackFail){
            return
        }

        /** 多个 context 对应一个 pageId 的场景 */
        val pageIdByContexts = forceRefreshListenerRecord.keys
        ServiceLocator.log.i(TAG,"force refresh keys with context :${pageIdByContexts}")

        // Listener keys have the form "<pageId>_<activity hash>", so matching "<pageId>_" followed
        // by a hash finds them. Only the first matching key is refreshed, even when several
        // activities registered for this page.
        val pageIdByContext = pageIdByContexts.firstOrNull { it.startsWith("${pageId}_") && it.removePrefix("${pageId}_").toIntOrNull() != null }
        ServiceLocator.log.i(TAG,"force refresh key with context :${pageIdByContext}")
        if(pageIdByContext!=null){
            ServiceLocator.log.i(TAG,"find force refresh key with context :${pageIdByContext}")

            // 之前获取失败的先走失败回调的刷新
            var hasFailConfigId = findFailRecordKeyByPageId(pageId)
            if(hasFailConfigId !=null){
                ServiceLocator.log.i(TAG,"start force refresh pageId:${singleConfigItem.pageId} key:$pageIdByContext version:${singleConfigItem?.version},configId:${singleConfigItem?.configId}，because last time get config failed")
                forceRefreshExecute(singleConfigItem,pageIdByContext)
                removeFailedConfig(hasFailConfigId)
                return
            }
            // 当前使用的版本不低于新版本时忽略这次强制刷新
            ServiceLocator.log.i(TAG,"start force refresh pageId:${singleConfigItem.pageId} key:$pageIdByContext version:${singleConfigItem?.version},configId:${singleConfigItem?.configId}，because force refresh")
            // Compares against the config recorded for this Activity key, and only when it belongs
            // to the same page.
            val currentConfig = getCurrentUseConfigByTag(pageIdByContext)

            if(currentConfig!=null && currentConfig.pageId == singleConfigItem.pageId ){
                // If compareVersion(current, new) is zero or positive, the Activity keeps its
                // current config.
                if (VersionUtils.compareVersion(currentConfig.version,singleConfigItem.version)>=0){
                    // 当前版本大于较远程版本
                    ServiceLocator.log.i(TAG,"no need refresh because current version is larger than remote version")
                    return
                }

            }
            ServiceLocator.log.i(TAG,"start force refresh pageId:${singleConfigItem.pageId} version:${singleConfigItem?.version},configId:${singleConfigItem?.configId}")
            forceRefreshExecute(singleConfigItem,pageIdByContext)
        }else{
            ServiceLocator.log.i(TAG,"no need force refresh")
        }
    }

    /**
     * Reports RESOURCE_FORCE_REFRESH, then hands the item to every listener under the key. Each
     * call stores it as that Activity's current config through the String overload, which does not
     * run interceptors.
     */
    private fun forceRefreshExecute(singleConfigItem: CNResourceConfigItem,key:String){
        ConfigUploadHolder.reporter.report(singleConfigItem.pageId,singleConfigItem?.version,singleConfigItem?.configId, ConfigLoadStep.RESOURCE_FORCE_REFRESH)
        ServiceLocator.log.i(TAG,"page key with context :${key}, forceListener ${forceRefreshListenerRecord[key]?.size}")
        forceRefreshListenerRecord[key]?.run {
            for(forceListener in this){
                ServiceLocator.log.i(TAG,"start force refresh pageId:${singleConfigItem.pageId} version:${singleConfigItem?.version},configId:${singleConfigItem?.configId}")
                forceListener.onForceRefresh(currentConfigRecord(singleConfigItem,key))
            }
        }
    }

    /**
     * For example, page "p" with mapping keys "k1" and "k2" and a failed set of {"k2"} returns
     * "k2". That exact string is then passed to removeFailedConfig.
     */
    private fun findFailRecordKeyByPageId(pageId:String):String?{
        if(failedConfigRecord.contains(pageId)){
            return pageId
        }
        val pageIdMapping = getPageMappingByPageId(pageId)
        if(pageIdMapping!=null){
            pageIdMapping.keys.forEach{
                if(failedConfigRecord.contains(it)){
                    return it
                }
            }
        }
        return null
    }

    /**
     * Records under a ready-made "<pageId>_<activity hash>" key. Unlike the Activity overload, it
     * runs no interceptors and leaves the failure record in place.
     */
    private fun currentConfigRecord(config:CNResourceConfigItem,pageIdWithContext:String):CNResourceConfigItem{
        ConfigUploadHolder.reporter.report(config?.pageId,config?.version,config?.configId, ConfigLoadStep.CONFIG_GET)
        configUseMemoryMap[pageIdWithContext] = config
        ServiceLocator.log.i(TAG,"resource center return config pageId:${config?.pageId} version:${config?.version},configId:${config?.configId} ")
        return config
    }

    /**
     * Every config returned by the synchronous and asynchronous lookups passes through here. The
     * interceptor result is only logged and does not change what is returned. The item is recorded
     * only when an Activity is given.
     */
    private fun currentConfigRecord(config:CNResourceConfigItem,context: Activity?):CNResourceConfigItem{
        ConfigUploadHolder.reporter.report(config.pageId,config.version,config.configId, ConfigLoadStep.CONFIG_GET)
        if(context!=null){
            configUseMemoryMap[getPageIdWithContext(config.pageId,context)] = config
        }
        val interceptorResult = ResourceInterceptorChain.runInterceptors(config.pageId,config)
        ServiceLocator.log.i(TAG,"resource center return config pageId:${config.pageId} version:${config.version},configId:${config.configId} interceptor result:$interceptorResult")
        removeFailedConfig(config.pageId)
        return config
    }

    /** 单次 获取 config */
    override fun getRemoteConfigOnce() {
        // Fetches with useCache set to false, unlike the cached fetch at construction.
        if(!getResourceSwitch()){
            // 当前资源中心功能已经关闭
            return
        }

        getConfigInner(false)
    }

    /**
     * A null string is skipped. The default "{}" parses to an empty map and stops at the empty
     * check in loadConfigFromRemote.
     */
    private fun getConfigInner(useCache:Boolean){
        for (group in dynamicConfigList) {
            var configString: String? = ServiceLocator.config.getCustomString(group, useCache, "{}")
            if (configString != null) {
                loadConfigFromRemote(configString)
            }
        }
    }

    /**
     * Parses the content map. An unchanged payload is ignored. Otherwise the map is replaced, and
     * every page's protocol is downloaded and then pre-download candidates are chosen. Parse
     * errors are reported and the previous content is kept.
     */
    private fun loadConfigFromRemote(customString: String) {
        try {
            if(TextUtils.isEmpty(customString)){
                ServiceLocator.log.e(TAG,"orange content is empty")
                return
            }

            val orangeConfigs = (JSON.parseObject(customString, OrangeContentTypeReference()))

            if(orangeConfigs.isNullOrEmpty()){
                ServiceLocator.log.i(TAG,"orange config is empty")
                return
            }

            // Compares re-serialized JSON strings, so identical content causes no downloads and no
            // reports.
            if(TextUtils.equals(JSON.toJSONString(orangeConfigs), JSON.toJSONString(dynamicOrangeContentInMemory))){
                ServiceLocator.log.i(TAG,"same orange config ignore this")
                return
            }

            // The whole map is replaced, so the loop below iterates the new content.
            kotlin.synchronized(dynamicOrangeContentInMemory){
                dynamicOrangeContentInMemory = orangeConfigs
            }

            for (config in dynamicOrangeContentInMemory) {
                val key = config.key
                val value = config.value
                // The content version is reported in both the version and configId positions.
                ConfigUploadHolder.reporter.report(key,value?.version,value?.version, ConfigLoadStep.CONFIG_URL_ARRIVAL)
                ConfigDownloadCenter.ConfigDownloadHelper.downloadComponentConfig(value.configUrl,key,value.version, object : ComponentConfigDownloadListener {
                    override fun onSuccess(protocol: DynamicConfigProtocol) {
                        // 解析完成
                        try {
                            ConfigUploadHolder.reporter.report(key,value?.version,value?.version, ConfigLoadStep.CONFIG_URL_DOWNLOAD_SUCCESS)
                            // 解析完成 ,更新 配置信息
                            ServiceLocator.log.i(TAG,"${protocol.pageId} config url download success ${JSON.toJSONString(protocol)}")
                            kotlin.synchronized(dynamicConfigProtocolMemory){
                                // Stored under protocol.pageId, replacing any older protocol. This
                                // happens even when the config array is empty, and lookups for
                                // that page then return null from the remote side.
                                dynamicConfigProtocolMemory[protocol.pageId] = protocol
                            }
                            val bnnArray = protocol.config
                            if(bnnArray.isNullOrEmpty()){
                                ServiceLocator.log.e(TAG,"page config is empty :${JSON.toJSONString(protocol)}")
                                return
                            }
                            // Hands the page's raw entries to the pre-download selector.
                            afterPageConfigUpdate(bnnArray)
                        } catch (e: Exception) {
                            // 解析错误
                            ServiceLocator.log.e(TAG,"config changed error :${e.message}")
                            MonitorFacade.getInstance().commitExceptionWithPoint(CNBMonitorExceptionPoint.Dynamic,"loadConfigFromRemote",e, hashMapOf())
                        }

                    }

                    override fun onFail(errorDetail: String) {
                        ServiceLocator.log.e(TAG,"download error :${errorDetail}")
                        val params = mutableMapOf<String,Any?>()
                        params.set("reason",errorDetail)
                        ConfigUploadHolder.reporter.report(key,value?.version,value?.version, ConfigLoadStep.CONFIG_URL_DOWNLOAD_FAIL,params)
                    }
                })
            }
        }catch (e:Exception){
            MonitorFacade.getInstance().commitExceptionWithPoint(CNBMonitorExceptionPoint.Dynamic,"parseConfigChange",e, hashMapOf())
            ServiceLocator.log.e(TAG,"parse config change error :${e.message}")
        }

    }


    /**
     * Runs on the IO dispatcher. It filters entries by matchFilter, parses "bnn_config", sorts by
     * descending order, and starts at most one pre-download per page update.
     */
    private fun afterPageConfigUpdate(bnnArray:JSONArray){
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val matchBnnArray = mutableListOf<Any>()
                for(bnnObj in bnnArray!!){
                    if(ServiceLocator.config.matchFilter(JSON.toJSON(bnnObj) as JSONObject)){
                        matchBnnArray.add(bnnObj)
                    }
                }

                if(matchBnnArray.isEmpty()){
                    ServiceLocator.log.i(TAG,"not have match condition config ")
                    return@launch
                }

                val bnnConfigList = mutableListOf<BnnConfig>()

                for(matchBnnObj in matchBnnArray){
                    matchBnnObj as JSONObject
                    // Empty elements or ones without a usable "bnn_config" are skipped, not
                    // failed.
                    if(matchBnnObj.isEmpty()) continue
                    val bnnConfigJson = matchBnnObj.getJSONObject("bnn_config") ?: continue
                    if(bnnConfigJson.isEmpty()) continue
                    val bnnConfig = bnnConfigJson.toJavaObject(BnnConfig::class.java)
                    bnnConfigList.add(bnnConfig)
                }

                // Descending order, so orders 2, 5, 1 are visited as 5, 2, 1.
                bnnConfigList.sortWith(Comparator { first, second -> compareValues(second.order, first.order) })
                // 按顺序找到第一个需要处理的配置
                for(bnnConfig in bnnConfigList){
                    // Entries with no version cannot be compared with the preset and are passed
                    // over.
                    if(TextUtils.isEmpty(bnnConfig.version)){
                        ServiceLocator.log.e(TAG,"current config version is empty :${bnnConfig.configId}")
                        continue
                    }

                    // 与预置版本比较
                    val presetConfig = getInnerPresetConfig(bnnConfig.pageId)
                    // A page with no preset always pre-downloads its highest-order entry.
                    if(presetConfig == null){
                        ServiceLocator.log.i(TAG,"page :${bnnConfig.pageId} not preset start preload ")
                        preDownload(bnnConfig)
                        break
                    }
                    // The loop ends here, so lower-order entries are not considered once a higher
                    // one is not above the preset.
                    if(remoteLessThanOrEqualPreset(presetConfig,bnnConfig) ){
                        ServiceLocator.log.i(TAG,"${bnnConfig.pageId} current config less or equal  preset ignore download preset :${presetConfig.version},bnnConfig:${bnnConfig.version}")
                        // 远程版本小于或者等于预置版本，就不处理了。
                        break
                    }

                    val loadStrategy = bnnConfig.loadStrategy
                    // Without a load strategy the entry is skipped and the next one is checked.
                    if(loadStrategy==null){
                        continue
                    }
                    // Pre-downloads when the strategy asks for it, for refresh-at-once, or on
                    // Wi-Fi. On other networks without those flags the entry is skipped and the
                    // next is checked.
                    if(loadStrategy.isPreDownload || loadStrategy.isRefreshAtOnce || ServiceLocator.device.getNetworkStatus() == ICNBDeviceInfoService.NetworkStatus.NEWORK_WIFI){
                        // 预加载资源 or 直接刷新 or wifi 下
                        preDownload(bnnConfig)
                        break
                    }
                }
            }catch (e:Exception){
                MonitorFacade.getInstance().commitExceptionWithPoint(CNBMonitorExceptionPoint.Dynamic,"afterPageConfigUpdate",e, hashMapOf())
                ServiceLocator.log.e(TAG,"parse config error :${e.message}")
            }

        }
    }

    /**
     * Reports CONFIG_START_PRELOAD, then starts the script, protocol and H5 downloads for the
     * config in that order.
     */
    private fun preDownload(bnnConfig: BnnConfig){
        ConfigUploadHolder.reporter.report(bnnConfig.pageId,bnnConfig?.version,bnnConfig?.configId, ConfigLoadStep.CONFIG_START_PRELOAD)
        ConfigDownloadCenter.ConfigDownloadHelper.downloadJs(bnnConfig)
        ConfigDownloadCenter.ConfigDownloadHelper.downloadProtocol(bnnConfig)
        ConfigDownloadCenter.ConfigDownloadHelper.downloadH5(bnnConfig)
    }

    /**
     * Only the "dynamic_config" group triggers a reload, read with useCache set to true.
     */
    override fun onCustomConfigChanged(group: String, version: String) {
        if(!getResourceSwitch()){
            // 当前资源中心功能已经关闭
            return
        }
        if(TextUtils.equals(group, "dynamic_config")){
            val configString: String? = ServiceLocator.config.getCustomString(group,true, "{}")
            ServiceLocator.log.i(TAG,"receive new config :${configString}")
            if(configString!=null){
                loadConfigFromRemote(configString)
            }
        }
    }

    /**
     * Downloaded protocols are searched first, then the compiled-in presets.
     */
    private fun getPageMappingByPageId(pageId:String):Map<String,String>?{
        dynamicConfigProtocolMemory.values.firstOrNull { it.pageId == pageId }?.let {
            return it.pageMapping
        }
        return DynamicPageConfigs.protocols.values.firstOrNull { it.pageId == pageId }?.pageMapping
    }

    /**
     * From downloaded protocols it returns the value mapped to the key; from presets it returns
     * the protocol's pageId. An empty result gives null. On an exception it returns the current
     * local value, "" when nothing was found, which getPageIdOrUniqueKey replaces with the key.
     */
    private fun getPageIdByUniqueKey(uniqueKey: String): String? {
        var pageId = ""
        try {
            // The lock also covers the preset fallback, so both lookups happen while holding it.
            kotlin.synchronized(dynamicConfigProtocolMemory){
                val mappedPageId = dynamicConfigProtocolMemory.values
                    .firstOrNull { it.pageMapping.containsKey(uniqueKey) }?.pageMapping?.get(uniqueKey)
                if(mappedPageId != null){
                    pageId = mappedPageId
                }else{
                    DynamicPageConfigs.protocols.values
                        .firstOrNull { it.pageMapping.containsKey(uniqueKey) }?.pageId?.let { pageId = it }
                }
            }
            if(TextUtils.isEmpty(pageId)){
                return null
            }
        }catch (e:Exception){
            MonitorFacade.getInstance().commitExceptionWithPoint(CNBMonitorExceptionPoint.Dynamic,"getPageIdByUniqueKey",e, hashMapOf())
            ServiceLocator.log.e(TAG,"get pageId error:${e.message}")
        }
        return pageId
    }


    /**
     * Reads the config recorded for this page and Activity key. It does not trigger any lookup or
     * download.
     */
    override fun getCurrentUseConfig(uniqueKey:String,context: Activity): CNResourceConfigItem? {
        if(!getResourceSwitch()){
            // 当前资源中心功能已经关闭
            return null
        }

        if(isSingleClose(uniqueKey)){
            // 当前单页面关闭处理
            return null
        }
        try {
            val pageId = getPageIdOrUniqueKey(uniqueKey)
            if(!TextUtils.isEmpty(pageId) && pageId != null){
                return configUseMemoryMap[getPageIdWithContext(pageId,context)]
            }
        }catch (e:Exception){
            MonitorFacade.getInstance().commitExceptionWithPoint(CNBMonitorExceptionPoint.Dynamic,"getCurrentUseConfig",e, hashMapOf())
            ServiceLocator.log.e(TAG,"get use config error:${e.message}")
        }
        return null
    }

    /**
     * Returns the recorded config's protocol text, read from assets for presets and from a file
     * otherwise.
     */
    override fun getCurrentProtocol(uniqueKey: String,context: Activity): String? {
        if(!getResourceSwitch()){
            // 当前资源中心功能已经关闭
            return null
        }

        if(isSingleClose(uniqueKey)){
            // 当前单页面关闭处理
            return null
        }

        // Throws only off the online environment and on the main looper. In the online environment
        // it runs on any thread.
        if(!ServiceLocator.env.isOnline() && Looper.myLooper() == Looper.getMainLooper()){
            throw java.lang.Exception("禁止在主线程执行此方法")
        }

        val currentUseConfig = getCurrentUseConfig(uniqueKey,context)

        // Null when there is no recorded config, its resources are not ready, or it has no
        // protocol path.
        return if(currentUseConfig == null || !currentUseConfig!!.isResourceReady || TextUtils.isEmpty(
                currentUseConfig.protocolLocalPath
            )){
            null
        }else if(currentUseConfig!!.isPreset){
            ServiceLocator.utils.getStringFromAssets(currentUseConfig.protocolLocalPath!!)
        }else{
            ServiceLocator.utils.getStringFromFile(currentUseConfig.protocolLocalPath!!)
        }
    }

    // 缓存的版本是否较当前使用的版本高 高返回true
    private fun isLargerThanCurrentUse(cnResourceConfigItem: CNResourceConfigItem,uniqueKey:String,context: Activity):Boolean{
        // No recorded config counts as newer. Otherwise a strictly positive compareVersion is
        // needed, so an equal version gives false and no refresh.
        val currentConfig = getCurrentUseConfig(uniqueKey,context)
        if(currentConfig == null){
            // 当前没有使用的版本
            return true
        }else{
            val compare = VersionUtils.compareVersion(cnResourceConfigItem.version, currentConfig.version)
            return compare > 0
        }
    }

}
