/*
 * Answers typed config lookups by reading a raw string for a group and key from CacheHelper and
 * converting it. Every getter calls getStringFromOrange with a sentinel default, so an absent key
 * comes back as CONFIG_DEFAULT_VALUE and turns into the caller's default or null. A value that is
 * present but empty or malformed follows each getter's own rule instead. Change notifications and
 * custom-string reads go straight to CacheHelper, and filter matching goes to ConfigFilterManager.
 */
package com.milavan.wireless.cnb_config

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLogger
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_config.helper.CacheHelper
import com.milavan.wireless.cnb_config.helper.ConfigFilterManager
import com.milavan.wireless.cnb_interface.cnb_config.ICNBBaseConfig
import java.io.Serializable

class CNBConfigOrangeCache : ICNBBaseConfig {

    private var cacheHelper: CacheHelper = CacheHelper.getInstance()

    /**
     * Matches the sentinel by string equality; null does not equal it, so a null read is treated
     * as a present value.
     */
    private fun isDefaultValue(value: String?): Boolean {
        return TextUtils.equals(value, CONFIG_DEFAULT_VALUE)
    }

    /**
     * Only the exact strings "1" and "true" give true; "TRUE", "yes" or an empty value give false,
     * and only a missing key gives defaultValue.
     */
    override fun isTrue(group: String, key: String, defaultValue: Boolean): Boolean {
        val value = getStringFromOrange(group, key)
        return when {
            isDefaultValue(value) -> {
                defaultValue
            }
            TextUtils.equals(value, "1") || TextUtils.equals(value, "true") -> {
                true
            }
            else -> {
                false
            }
        }
    }

    override fun getString(group: String, key: String, defaultValue: String?): String? {
        val value = getStringFromOrange(group, key)
        return if (isDefaultValue(value)) {
            defaultValue
        } else value
    }

    /**
     * A missing key keeps defaultValue and an empty or null value gives 0. An unparseable value
     * such as "1.5" is logged and also keeps defaultValue, while "42" gives 42.
     */
    override fun getInt(group: String, key: String, defaultValue: Int): Int {
        var result = defaultValue
        val value = getStringFromOrange(group, key)
        if (!isDefaultValue(value)) {
            if (TextUtils.isEmpty(value)) {
                result = 0
            } else {
                try {
                    // Never reached with null, because TextUtils.isEmpty treats null as empty.
                    result = value!!.toInt()
                } catch (e: Exception) {
                    MilavanLogger.e(TAG, "cnbconfig parse config error: $value", e)
                }

            }
        }
        return result
    }

    /**
     * Same rules as getInt but with Long parsing, so "9000000000" parses here but would fall back
     * to defaultValue in getInt.
     */
    override fun getLong(group: String, key: String, defaultValue: Long): Long {
        var result = defaultValue
        val value = getStringFromOrange(group, key)
        if (!isDefaultValue(value)) {
            if (TextUtils.isEmpty(value)) {
                result = 0
            } else {
                try {
                    result = value!!.toLong()
                } catch (e: Exception) {
                    MilavanLogger.e(TAG, "cnbconfig parse config error: $value", e)
                }

            }
        }
        return result
    }

    /**
     * Same rules as getInt; "1.5" parses to 1.5, while an empty value gives 0.0.
     */
    override fun getDouble(group: String, key: String, defaultValue: Double): Double {
        var result = defaultValue
        val value = getStringFromOrange(group, key)
        if (!isDefaultValue(value)) {
            if (TextUtils.isEmpty(value)) {
                result = 0.0
            } else {
                try {
                    result = value!!.toDouble()
                } catch (e: Exception) {
                    MilavanLogger.e(TAG, "cnbconfig parse config error: $value", e)
                }

            }
        }
        return result
    }

    /**
     * Missing, empty and unparseable values all give null, so callers cannot tell them apart; the
     * other JSON getters below follow the same rule.
     */
    override fun getJsonObject(group: String, key: String): JSONObject? {
        val value = getStringFromOrange(group, key)
        return if (isDefaultValue(value) || TextUtils.isEmpty(value)) {
            null
        } else try {
            JSONObject.parseObject(value)
        } catch (e: Exception) {
            MilavanLogger.e(TAG, "cnbconfig parse config error: $value", e)
            null
        }

    }

    override fun getJsonArray(group: String, key: String): JSONArray? {
        val value = getStringFromOrange(group, key)
        return if (isDefaultValue(value) || TextUtils.isEmpty(value)) {
            null
        } else try {
            JSONObject.parseArray(value)
        } catch (e: Exception) {
            MilavanLogger.e(TAG, "cnbconfig parse config error: $value", e)
            null
        }

    }

    override fun <T> getListFromJson(group: String, key: String, clazz: Class<T>): List<T>? {
        val value = getStringFromOrange(group, key)
        return if (isDefaultValue(value) || TextUtils.isEmpty(value)) {
            null
        } else try {
            JSONObject.parseArray(value, clazz)
        } catch (e: Exception) {
            MilavanLogger.e(TAG, "cnbconfig parse config error: $value", e)
            null
        }

    }

    override fun <T : Serializable> getObjectFromJson(group: String, key: String, clazz: Class<T>): T? {
        val value = getStringFromOrange(group, key)
        return if (isDefaultValue(value) || TextUtils.isEmpty(value)) {
            null
        } else try {
            JSONObject.parseObject(value, clazz)
        } catch (e: Exception) {
            MilavanLogger.e(TAG, "cnbconfig parse config error: $value", e)
            null
        }

    }

    /**
     * 得到String数组
     * 有时候配置的String 里面有分隔符，需要转换成String数组
     */
    override fun getArrayFromString(group: String, key: String, splitter: String): Array<String>? {
        // The splitter is compiled as a regular expression, so characters such as "." or "|" need
        // escaping; "a,b" split on "," gives ["a", "b"].
        val value = getStringFromOrange(group, key)
        if (isDefaultValue(value) || TextUtils.isEmpty(value)) {
            return null
        } else try {
            return value!!.split(splitter.toRegex()).toTypedArray()

        } catch (e: Exception) {
            MilavanLogger.e(TAG, "cnbconfig parse config error: $value", e)
            return null
        }

    }

    override fun configSourceDataChanged(group: String, configVersion: String?) {
        cacheHelper.onConfigSourceDataChanged(group, configVersion)
    }

    /**
     * Unlike configSourceDataChanged, this also notifies ServiceLocator.resource, after the cache
     * call.
     */
    override fun customConfigSourceDataChanged(group: String, configVersion: String) {
        cacheHelper.onCustomConfigSourceDataChanged(group, configVersion)
        ServiceLocator.resource.onCustomConfigChanged(group, configVersion)
    }

    override fun getCustomString(group: String, useCache: Boolean, defaultValue: String?): String? {
        return cacheHelper.getCustomString(group, useCache, defaultValue)
    }

    /**
     * Shorthand that always reads with useCache set to true.
     */
    override fun getCustomString(group: String, defaultValue: String?): String? {
        return cacheHelper.getCustomString(group, true, defaultValue)
    }

    override fun matchFilter(bnnJsonObject: JSONObject): Boolean {
        return ConfigFilterManager.getInstance().matchFilter(bnnJsonObject)
    }

    /**
     * The sentinel default lets callers tell a missing key from a stored empty string.
     */
    private fun getStringFromOrange(group: String, key: String): String? {
        return cacheHelper.getConfig(group, key, CONFIG_DEFAULT_VALUE)
    }

    // region Unit Test
    fun seCacheHelperForUnitTest(mockCacheHelper: CacheHelper) {
        // Replaces the helper that every later lookup and notification goes through.
        this.cacheHelper = mockCacheHelper
    }
    // endregion

    companion object {
        private const val TAG = "CNBConfigOrangeCache"


        /**
         * Compared only by equality in isDefaultValue; a stored value identical to it would be
         * read as missing.
         */
        const val CONFIG_DEFAULT_VALUE = "!@#\$%^&*()----CONFIG_DEFAULT_VALUE!@#\$%^&*()----"
    }


}
