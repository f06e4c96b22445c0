/*
 * Implements ICNBDeviceInfoService by reading device facts from the application held in
 * ServiceLocator.env: display size and density, SIM operator, connectivity, ANDROID_ID, the tablet
 * check and system bar sizes. Screen, carrier and network answers are computed fresh on each call.
 * ANDROID_ID, the status bar height and the navigation bar height are cached in the companion
 * object. Because those caches live in the companion, every instance shares them, the shared
 * instance and any one built through the constructor alike.
 */
package com.milavan.wireless.cnb_utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.milavan.wireless.cnb_interface.cnb_utils.ICNBDeviceInfoService
import com.milavan.wireless.ServiceLocator

class CNBDeviceInfoService : ICNBDeviceInfoService {

    /**
     * Reads the default display's metrics on each call, so the value follows rotation and is in
     * physical pixels.
     */
    override fun getScreenWidth(): Int {
        val wm = ServiceLocator.env.application.getSystemService(
            Context.WINDOW_SERVICE
        ) as WindowManager
        val display = wm.defaultDisplay
        val metrics = DisplayMetrics()
        // getMetrics fills the passed DisplayMetrics in place. A fresh one is made on each call,
        // so no earlier reading is reused.
        display.getMetrics(metrics)
        return metrics.widthPixels
    }

    /**
     * Same lookup as getScreenWidth, so after a rotation the width and height swap.
     */
    override fun getScreenHeight(): Int {
        val wm = ServiceLocator.env.application.getSystemService(
            Context.WINDOW_SERVICE
        ) as WindowManager
        val display = wm.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        return metrics.heightPixels
    }

    /**
     * Falls back to 60 when no score has been stored under "oldDeviceScore".
     */
    override fun getScore(): Int {
        // The value is read from ServiceLocator.storage on every call; nothing in this class
        // writes it.
        return ServiceLocator.storage.getInt("oldDeviceScore", 60)
    }

    /**
     * Maps the SIM operator code to one of three carrier labels by prefix. An empty operator (no
     * SIM, or not yet known) and any unlisted code both give "Other".
     */
    override fun getCarrierName(): String {
        val telephonyManager =
            ServiceLocator.env.application.getSystemService(
                Context.TELEPHONY_SERVICE
            ) as TelephonyManager
        // simOperator is the SIM's MCC plus MNC as text, so the checks below are string prefixes.
        val operator = telephonyManager.simOperator
        return if (TextUtils.isEmpty(operator)) {
            "Other"
        } else if ((operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith(
                "46004"
            )
                    || operator.startsWith("46007") || operator.startsWith("46008"))
        ) {
            "ChinaMobile"
        } else if ((operator.startsWith("46001") || operator.startsWith("46006") || operator.startsWith(
                "46009"
            ))
        ) {
            "ChinaUnicom"
        } else if ((operator.startsWith("46003") || operator.startsWith("46005") || operator.startsWith(
                "46011"
            ))
        ) {
            "ChinaTelecom"
        } else {
            "Other"
        }
    }

    /**
     * Checks in a fixed order: no active or unavailable network gives UNKNOWN first, then Wi-Fi
     * wins over mobile, then the mobile subtype picks the generation.
     */
    override fun getNetworkStatus(): ICNBDeviceInfoService.NetworkStatus {
        val connectivity =
            ServiceLocator.env.application.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
        // activeNetworkInfo is null when no network is up.
        val info = connectivity.activeNetworkInfo
        if (info == null || !info.isAvailable) {
            return ICNBDeviceInfoService.NetworkStatus.UNKNOWN
        }
        // CONNECTING counts the same as CONNECTED, so a link that is still coming up is already
        // reported as Wi-Fi.
        val netInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        // The Wi-Fi entry is looked up by type rather than taken from activeNetworkInfo. So an
        // active network that is neither Wi-Fi nor mobile, such as Ethernet, falls through to
        // UNKNOWN at the end.
        if (netInfo != null) {
            val state = netInfo.state
            // A Wi-Fi entry without a state is skipped, and the mobile check runs.
            if (state != null) {
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    return ICNBDeviceInfoService.NetworkStatus.NEWORK_WIFI
                }
            }
        }
        val netInfo2 = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        if (netInfo2 != null) {
            // A mobile entry with no state returns NETWORK_MOBILE_UNKNOWN, not the general
            // UNKNOWN.
            val state = netInfo2.state ?: return ICNBDeviceInfoService.NetworkStatus.NETWORK_MOBILE_UNKNOWN
            // A mobile entry that is disconnected or suspended skips the subtype switch and ends
            // in UNKNOWN.
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                // Subtypes that are not listed fall through to UNKNOWN, even when mobile is
                // connected.
                when (netInfo2.subtype) {
                    // For example, an EDGE subtype returns NEWORK_2G and HSPAP returns NEWORK_3G.
                    TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> return ICNBDeviceInfoService.NetworkStatus.NEWORK_2G
                    TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSPAP -> return ICNBDeviceInfoService.NetworkStatus.NEWORK_3G
                    TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN, 19 -> return ICNBDeviceInfoService.NetworkStatus.NEWORK_4G
                    20 -> return ICNBDeviceInfoService.NetworkStatus.NEWORK_5G
                    else -> {}
                }
            }
        }
        return ICNBDeviceInfoService.NetworkStatus.UNKNOWN
    }

    /**
     * Adds 0.5 before truncating, so this rounds to the nearest pixel. For example, 10dp at
     * density 2.75 gives 27.5 + 0.5 = 28px.
     */
    override fun dp2px(dp: Float): Int {
        // A negative dp truncates toward zero after the 0.5 is added, so -10dp at density 2.75
        // gives -27.5 + 0.5 = -27.
        val res = ServiceLocator.env.application.resources
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.displayMetrics) + 0.5f).toInt()
    }

    /**
     * Divides by density, which does not include the user's font scale. Adding 0.5 rounds the
     * result: 30px at 3.0 gives 10.5, which becomes 10.
     */
    override fun px2dp(px: Float): Int {
        val res = ServiceLocator.env.application.resources
        val density = res.displayMetrics.density
        // 2px at density 3.0 gives 0.67 + 0.5 = 1.17, which becomes 1, while 1px gives 0.83, which
        // becomes 0.
        return (px / density + 0.5f).toInt()
    }

    /**
     * Looks up ANDROID_ID only while the cache still holds the placeholder. After one successful
     * read, every later call returns the cached value.
     */
    override fun getAndroidId(): String {
        // TextUtils.equals compares by content, so any string equal to the placeholder counts as
        // not loaded.
        if (TextUtils.equals(EMPTY_ANDROID_ID, androidId)) {
            androidId =
                Settings.Secure.getString(
                    ServiceLocator.env.application.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
        }
        return androidId
    }

    /**
     * Counts the device as a tablet if the layout flag test passes, or if the physical diagonal is
     * at least 7 inches.
     */
    override fun isPad(): Boolean {
        // Infix and binds tighter than >=, so the masked size is compared, and both LARGE and
        // XLARGE pass.
        val isLarge =
            ServiceLocator.env.application.resources.configuration.screenLayout and
                    Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
        val wm = ServiceLocator.env.application.getSystemService(
            Context.WINDOW_SERVICE
        ) as WindowManager
        val display = wm.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        // Converts width and height to inches using per-axis dpi before squaring. For example,
        // 1080/400 = 2.7 in and 1920/400 = 4.8 in give about 5.5 in.
        val x =
            Math.pow((displayMetrics.widthPixels / displayMetrics.xdpi).toDouble(), 2.0)
        // A passing case: 1200 by 1920 pixels at 240 dpi on each axis gives 5 and 8 inches, a
        // diagonal of about 9.4, which passes even when the layout flag does not.
        val y = Math.pow(
            (displayMetrics.heightPixels / displayMetrics.ydpi).toDouble(),
            2.0
        )
        // 屏幕尺寸
        val screenInches = Math.sqrt(x + y)
        // 大于7尺寸则代表平板
        return isLarge || screenInches >= 7.0
    }

    /**
     * The cache only holds positive values. A failed or zero lookup is retried on the next call
     * and returns 0.
     */
    override fun statusBarHeight(): Int {
        try {
            if (statusBarHeight > 0) {
                return statusBarHeight
            }
            val resources = ServiceLocator.env.application.resources
            // Looks the dimension up by name in the framework package, so a missing resource gives
            // id 0 and skips the read.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
                return statusBarHeight
            }
        } catch (e: Exception) {
            // The stack trace goes to standard error, and the method still returns 0 below.
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Same caching rule as the status bar: 0 is never cached, and any exception gives 0.
     */
    override fun bottomNavigationBarHeight(): Int {
        if (navigationBarHeightCache > 0) return navigationBarHeightCache
        return try {
            val res = ServiceLocator.env.application.resources
            navigationBarHeightCache =
                res.getDimensionPixelSize(res.getIdentifier("navigation_bar_height", "dimen", "android"))
            navigationBarHeightCache
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Reports true only if a direct child of the decor view has an id whose entry name matches the
     * navigation bar background name. Any exception counts as not shown.
     */
    override fun isBottomNavigationBarShow(context: Activity): Boolean {
        try {
            // A decor view that is not a ViewGroup makes the cast throw, which the catch turns
            // into false.
            val view = context.window.decorView as ViewGroup
            // Children with NO_ID are skipped before the name lookup, because getResourceEntryName
            // would throw for them.
            for (i in 0 until view.getChildCount()) {
                // getResourceEntryName returns the name without its package, so a child id from
                // any package with that entry name matches.
                if (view.getChildAt(i).getId() != View.NO_ID && navigationBarBackgroundResName == context.getResources()
                        .getResourceEntryName(view.getChildAt(i).getId())
                ) {
                    return true
                }
            }
        } catch (e: Exception) {
        }
        // Reached when no direct child carries that entry name, or after any exception.
        return false
    }

    /**
     * State here is shared by every instance for the life of the process, so a cache filled
     * through one instance answers all the others.
     */
    companion object {
        /**
         * Shared instance, created with the companion; ServiceRegistry makes its own through the public constructor.
         */
        val instance: CNBDeviceInfoService = CNBDeviceInfoService()
        private val TAG: String = CNBDeviceInfoService::class.java.simpleName

        /**
         * 底部导航条高度缓存
         */
        private var navigationBarHeightCache = 0

        /**
         * 底部导航条背景资源名
         */
        private var navigationBarBackgroundResName = "navigationBarBackground"

        /**
         * 0 means not read yet. statusBarHeight() fills it and never writes 0 over a stored
         * positive value.
         */
        private var statusBarHeight = 0

        /**
         * Sentinel value that marks androidId as not yet loaded.
         */
        private var EMPTY_ANDROID_ID = "empty_android_id"

        /**
         * 缓存的andoridId
         */
        private var androidId: String = EMPTY_ANDROID_ID
    }
}
