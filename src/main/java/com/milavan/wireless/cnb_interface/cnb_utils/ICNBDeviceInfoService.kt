package com.milavan.wireless.cnb_interface.cnb_utils

import android.app.Activity
import com.milavan.wireless.cnb_interface.ICNBService

/**
 * Device facts: screen, performance score, carrier, network type, unit conversion, system bars.
 */
interface ICNBDeviceInfoService : ICNBService {

    /**
     * UNKNOWN covers no network and unlisted subtypes; NETWORK_MOBILE_UNKNOWN covers only a mobile
     * entry without state.
     */
    enum class NetworkStatus {
        UNKNOWN,
        NEWORK_WIFI,
        NETWORK_MOBILE_UNKNOWN,
        NEWORK_2G,
        NEWORK_3G,
        NEWORK_4G,
        NEWORK_5G
    }

    fun getScreenWidth(): Int

    fun getScreenHeight(): Int

    /** The screen width in pixels, under the name the home lists read it by. */
    fun getWidthPixel(): Int = getScreenWidth()

    fun getScore(): Int

    fun getCarrierName(): String

    fun getNetworkStatus(): NetworkStatus

    /**
     * Both conversions round to the nearest whole pixel or dp.
     */
    fun dp2px(dp: Float): Int

    fun px2dp(px: Float): Int

    fun getAndroidId(): String

    fun isPad(): Boolean

    fun statusBarHeight(): Int

    fun bottomNavigationBarHeight(): Int

    fun isBottomNavigationBarShow(context: Activity): Boolean
}
