/*
 * Gives out two fixed cache key names through getters. Nothing in this class reassigns the private
 * vars.
 */
package unnamed

class OrangeCacheKeys {
    companion object {
        private var ORANGE_CACHED_CONFIG_KEY = "orange_cached_config_key"
        private var customConfigKey = "custom_orange_cached_config_key"

        fun getOrangeConfigKey(): String {
            return ORANGE_CACHED_CONFIG_KEY
        }

        fun getCustomConfigKeyValue(): String {
            return customConfigKey
        }
    }
}
