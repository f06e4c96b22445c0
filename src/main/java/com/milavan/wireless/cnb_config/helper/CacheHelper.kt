package com.milavan.wireless.cnb_config.helper

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.ServiceLocator
import com.taobao.orange.OrangeConfig
import unnamed.OrangeCacheKeys

/**
 * Orange values as the app reads them: each group is taken from Orange once and kept, in memory and
 * in storage, so that values stay the same until Orange reports that the group changed.
 */
class CacheHelper private constructor() {

    /** group -> (key -> value) */
    private val configCache: JSONObject by lazy { restore(OrangeCacheKeys.getOrangeConfigKey()) }

    /** group -> whole custom content */
    private val customCache: JSONObject by lazy { restore(OrangeCacheKeys.getCustomConfigKeyValue()) }

    private fun restore(storageKey: String): JSONObject {
        return try {
            // Missing stored text, or text that does not parse, starts an empty cache instead of
            // failing.
            JSON.parseObject(ServiceLocator.storage.getString(storageKey, null)) ?: JSONObject()
        } catch (e: Exception) {
            JSONObject()
        }
    }

    private fun persist(storageKey: String, cache: JSONObject) {
        ServiceLocator.storage.saveString(storageKey, cache.toJSONString())
    }

    @Synchronized
    fun getConfig(group: String, key: String, defaultValue: String?): String? {
        // A cached group answers from memory even when the key is absent there; only a group not
        // yet cached goes to Orange.
        val configs = configCache.getJSONObject(group) ?: loadGroup(group)
        return configs?.getString(key) ?: defaultValue
    }

    private fun loadGroup(group: String): JSONObject? {
        val configs = OrangeConfig.getInstance().getConfigs(group)
        // An empty or missing group is not cached, so every read of it asks Orange again.
        if (configs.isNullOrEmpty()) {
            return null
        }
        val json = JSONObject(HashMap<String, Any>(configs))
        configCache[group] = json
        persist(OrangeCacheKeys.getOrangeConfigKey(), configCache)
        return json
    }

    @Synchronized
    fun onConfigSourceDataChanged(group: String, configVersion: String?) {
        configCache.remove(group)
        // loadGroup saves the cache when it finds the group; only when it finds nothing must the
        // removal be saved here.
        if (loadGroup(group) == null) {
            persist(OrangeCacheKeys.getOrangeConfigKey(), configCache)
        }
    }

    @Synchronized
    fun onCustomConfigSourceDataChanged(group: String, configVersion: String?) {
        customCache.remove(group)
        loadCustom(group)
    }

    @Synchronized
    fun getCustomString(group: String, useCache: Boolean, defaultValue: String?): String? {
        if (useCache) {
            // With useCache false this always asks Orange and overwrites the kept copy.
            customCache.getString(group)?.let { return it }
        }
        return loadCustom(group) ?: defaultValue
    }

    private fun loadCustom(group: String): String? {
        val content = OrangeConfig.getInstance().getCustomConfig(group, null)
        if (content == null) {
            // When Orange has no content, the kept copy is dropped, so a later cached read goes
            // back to Orange.
            customCache.remove(group)
        } else {
            customCache[group] = content
        }
        // Saved on every load, even when the content did not change.
        persist(OrangeCacheKeys.getCustomConfigKeyValue(), customCache)
        return content
    }

    companion object {
        private val INSTANCE = CacheHelper()

        @JvmStatic
        fun getInstance(): CacheHelper = INSTANCE
    }
}
