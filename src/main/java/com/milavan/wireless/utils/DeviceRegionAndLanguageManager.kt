/*
 * Reads the device's first system locale and derives its country, a dialing area code and a
 * language code from it. All three public methods go through getDeviceConfig. On API 24 and later
 * it reads the locale list; before that it reads the single legacy locale. Every language comes
 * back as its plain ISO code except Chinese, which is mapped to "zh", "zh_TW" or "zh_HK".
 */
package com.milavan.wireless.utils

import android.content.res.Resources
import android.os.Build
import android.text.TextUtils

import com.milavan.wireless.constants.AreaCodeConstants

import java.util.Locale

object DeviceRegionAndLanguageManager {

    /**
     * 获取系统国家或地区
     */
    fun getSystemCountry(): String {
        return getDeviceConfig().country
    }

    /**
     * 获取系统国家或地区的区号
     */
    fun getSystemAreaCode(): String? {
        val areaCode =AreaCodeConstants.COUNTRY_TO_AREA_CODE[getDeviceConfig().country]
        // Countries missing from the map, or mapped to an empty string, yield "-1".
        return if (TextUtils.isEmpty(areaCode)) "-1" else areaCode
    }

    /**
     * 获取系统语言代码
     */
    fun getDeviceLanguage(): String {
        val locale = getDeviceConfig()
        if (locale.language?.equals("zh") == true) {
            // The script subtag is checked before the country, so "zh-Hans-HK" returns "zh"
            // despite the HK region.
            if (locale.toLanguageTag().contains("zh-Hans")) {
                return "zh"
            } else if (locale.toLanguageTag().contains("zh-Hant")) {
                if (locale.country == "TW") {
                    return "zh_TW"
                }
                // Traditional script with any country other than TW, such as "zh-Hant-MO", falls
                // back to "zh_HK".
                return "zh_HK"
            } else {
                // With no script subtag, "zh-CN" gives "zh", while "zh-SG" falls through to
                // "zh_HK".
                if (locale.country == "CN") {
                    return "zh"
                } else if (locale.country == "TW") {
                    return "zh_TW"
                } else {
                    return "zh_HK"
                }
            }
        } else {
            return locale.language
        }
    }


    private fun getDeviceConfig(): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Resources.getSystem() gives the device-wide configuration, not a configuration
            // overridden for an individual activity or context.
            Resources.getSystem().configuration.locales.get(0)
        } else {
            Resources.getSystem().getConfiguration().locale
        }
    }


}
