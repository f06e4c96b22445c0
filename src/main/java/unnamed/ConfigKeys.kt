/*
 * Holds the string constants used as configuration key names, so code that reads entries and code
 * that writes them share one spelling.
 */
package unnamed

object ConfigKeys {
    // 配置键名
    const val CONFIG_VERSION = "configVersion"
    const val DYNAMIC_CONFIG = "dynamic_config"
    const val CONFIG_LOAD_STEP = "config_load_step"
    const val PAGE_MAPPING = "pageMapping"
    const val CONFIG_SCENE = "configScene"
    const val REASON = "reason"

    const val VERSION = "version"
    const val BNN_CONFIG = "bnn_config"
}
