/*
 * Buckets users by the last four digits of their user id and passes those whose bucket falls in an
 * inclusive configured range. A null rule, a rule with neither startGrayRate nor endGrayRate, or
 * an exception outside the digit parsing gives NO_HANDE.
 */
package com.milavan.wireless.cnb_config.helper.filter

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLogger
import com.milavan.wireless.ServiceLocator

class GrayRateFilter : BaseOrangeFilter() {

    override fun filter(json: JSONObject?): RESULT_TYPE {
        try {
            if (json == null) {
                return unhandled()
            }

            if (!json.containsKey(START_GRAY_RATE_KEY) && !json.containsKey(END_GRAY_RATE_KEY)) {
                return unhandled()
            }

            // A missing start reads as 0 and a missing end defaults to 9999. With start 0 and end
            // 4999, id ending 1234 passes but id ending 5678 does not.
            val startGrayRate = json.getIntValue(START_GRAY_RATE_KEY)
            val endGrayRate = if (json.containsKey(END_GRAY_RATE_KEY)) {
                json.getIntValue(END_GRAY_RATE_KEY)
            } else {
                9999
            }

            val userId = ServiceLocator.user.userId
            MilavanLogger.i(TAG, "当前userStringId为：$userId")

            var lastNumber = 0
            // An empty id, an id shorter than four characters, or a tail that toInt cannot parse
            // leaves the bucket at 0, which passes any rule whose start is 0.
            try {
                if (!TextUtils.isEmpty(userId)) {
                    if (userId!!.length >= 4) {
                        lastNumber = userId.substring(userId.length - 4).toInt()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                MilavanLogger.w(TAG, e.message)
            }

            return toResult(startGrayRate <= lastNumber && endGrayRate >= lastNumber)
        } catch (e: Exception) {
            e.printStackTrace()
            MilavanLogger.w(TAG, e.message)
        }
        return unhandled()
    }

    companion object {
        private const val START_GRAY_RATE_KEY = "startGrayRate"
        private const val END_GRAY_RATE_KEY = "endGrayRate"
    }
}
