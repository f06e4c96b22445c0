/*
 * Keeps one shared config implementation per source in a thread-safe map, which is filled at class
 * load with a single CNBConfigOrangeCache under OrangeCache. It hands that implementation out
 * through static accessors. getDefaultConfig delegates to getConfig, and
 * notifyConfigSourceDataChanged passes a group and version change on to the config that getConfig
 * returns.
 */
package com.milavan.wireless.cnb_config

import com.milavan.wireless.cnb_interface.cnb_config.ICNBBaseConfig
import java.util.concurrent.ConcurrentHashMap

class CNBConfigManager private constructor() {

    companion object {

        private var instanceMap: MutableMap<CNBConfigSourceEnum, ICNBBaseConfig> = ConcurrentHashMap<CNBConfigSourceEnum, ICNBBaseConfig>()
            .apply {
                put(
                    CNBConfigSourceEnum.OrangeCache,
                    CNBConfigOrangeCache()
                )
            }

        @JvmStatic
        fun getConfig(configSource: CNBConfigSourceEnum = CNBConfigSourceEnum.OrangeCache): ICNBBaseConfig {
            // Always reads the OrangeCache entry, which the map initialiser put in place.
            return instanceMap[CNBConfigSourceEnum.OrangeCache]!!
        }

        @JvmStatic
        fun getDefaultConfig(): ICNBBaseConfig {
            return getConfig(CNBConfigSourceEnum.OrangeCache)
        }
    }

    fun notifyConfigSourceDataChanged(configSource: CNBConfigSourceEnum = CNBConfigSourceEnum.OrangeCache, group: String, configVersion: String) {
        CNBConfigManager.getConfig(configSource).configSourceDataChanged(group, configVersion)

    }


}
