/*
 * Provides a device identifier in two separate ways. getImei reads a value stored in the "imei"
 * preferences file. On first use it builds one from the telephony device ID or from generateImei,
 * normalizes it and stores it, so later calls return the same string. getCachedImei instead keeps
 * its result only in memory, using the telephony ID or a reflective getImei(0) call. Both take the
 * application context from ServiceLocator.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.milavan.wireless.ServiceLocator
import java.lang.reflect.Method
import java.util.Random

object ImeiHelper {
    /**
     * Sentinel meaning cachedImei is not resolved yet; any real result, even "", replaces it.
     */
    private const val EMPTY_IMEI_MARKER = "imei_only_empty"
    private val TAG = ImeiHelper::class.java.simpleName

    /**
     * Serves as both the preferences file name and the key inside it.
     */
    private const val IMEI = "imei"

    /**
     * 设备的imei
     */
    private var cachedImei = EMPTY_IMEI_MARKER

    /**
     * 获取当前设备的串号
     */
    fun getImei(): String {
        try {
            val context = ServiceLocator.env.application

            val preferences = context.getSharedPreferences(IMEI, Context.MODE_PRIVATE)
            var imei = preferences.getString(IMEI, null)
            // A stored value skips telephony and normalization entirely.
            if (imei.isNullOrEmpty()) {
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    imei = telephonyManager.deviceId
                }

                if (imei.isNullOrEmpty()) {
                    imei = generateImei()
                }

                imei = imei.replace(Regex(" "), "")

                // Trims control characters and spaces from both ends after inner spaces are
                // removed.
                imei = imei.trim { it <= ' ' }

                // Left-pads with zeros to 15 characters and keeps longer values unchanged, e.g.
                // "12345" becomes "000000000012345".
                while (imei!!.length < 15) {
                    imei = "0$imei"
                }

                val edit = preferences.edit()
                edit.putString(IMEI, imei)
                // apply writes the preferences asynchronously; the in-memory preferences already
                // return the new value.
                edit.apply()
            }

            ServiceLocator.log.d(TAG, "getImei imei: $imei")
            return imei.trim { it <= ' ' }
        } catch (e: Throwable) {
        }

        // Reached only when the try block throws; nothing was stored, so the next call tries
        // again.
        return ""
    }

    /**
     * Builds 15 characters: the last 5 digits of the current millis, then the first 6 characters
     * of the model with spaces removed, then 4 hex digits. A model "A 1" gives "A10000".
     */
    private fun generateImei(): String {
        val sb = StringBuffer()
        val currentTime = System.currentTimeMillis()
        var time = currentTime.toString()
        time = time.substring(time.length - 5)
        sb.append(time)
        val fb = StringBuffer()
        fb.append(Build.MODEL.replace(Regex(" "), ""))
        while (fb.length < 6) {
            fb.append('0')
        }
        sb.append(fb.substring(0, 6))
        val rand = Random(currentTime)
        var seed: Long = 0
        // A seed of at least 4096 (0x1000) always has four or more hex digits, so the substring
        // below cannot fail; negative values are also rejected.
        while (seed < 4096) {
            seed = rand.nextLong()
        }
        val s = java.lang.Long.toHexString(seed)
        sb.append(s.substring(0, 4))

        return sb.toString()
    }

    fun getCachedImei(): String {
        // No preferences are involved, so the value is recomputed once per process.
        if (TextUtils.equals(cachedImei, EMPTY_IMEI_MARKER)) {
            cachedImei = readImeiOrFallback()
        }
        return cachedImei
    }

    private fun readImeiOrFallback(): String {
        var imei = ""
        val context = ServiceLocator.env.application
        try {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                imei = telephonyManager.deviceId
            }
            // TextUtils.isEmpty treats a null deviceId as empty, which routes to reflection.
            if (TextUtils.isEmpty(imei)) {
                return getImeiViaReflection(context)
            }
        } catch (e: Exception) {
            ServiceLocator.log.i(TAG, "getImeiException: " + e.message)
        }
        ServiceLocator.log.d(TAG, "getImeiOnlyImpl imei: $imei")
        return imei
    }

    private fun getImeiViaReflection(context: Context): String {
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Looks up getImei(int) declared on the runtime TelephonyManager class itself and
            // calls it for slot 0; any lookup or invocation failure yields "".
            var method: Method = tm.javaClass.getDeclaredMethod("getImei", Int::class.javaPrimitiveType)
            method.isAccessible = true
            return method.invoke(tm, 0) as String
        } catch (e: Exception) {
            ServiceLocator.log.i(TAG, "getImei error: " + e.message)
        }
        return ""
    }
}
