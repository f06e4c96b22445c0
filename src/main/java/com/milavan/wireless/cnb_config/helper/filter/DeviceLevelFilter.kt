/*
 * Decides whether the device score from ServiceLocator.device fits a rule, given either as a list
 * of named levels or as a numeric score range. filter takes the level check when deviceLevel is
 * present, otherwise the range check when either score bound is present, and otherwise NO_HANDE.
 * Any exception, such as a key holding the wrong type, also ends in NO_HANDE.
 */
package com.milavan.wireless.cnb_config.helper.filter

import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLogger
import com.milavan.wireless.ServiceLocator

class DeviceLevelFilter : BaseOrangeFilter() {

    override fun filter(json: JSONObject?): RESULT_TYPE {
        try {
            if (json == null) {
                return unhandled()
            }
            // deviceLevel wins when a rule carries both it and score bounds.
            if (json.containsKey(DEVICE_LEVEL_KEY)) {
                return toResult(matchesLevel(json))
            } else if (json.containsKey(MAX_DEVICE_SCORE_KEY) || json.containsKey(MIN_DEVICE_SCORE_KEY)) {
                return toResult(isScoreInRange(json))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            MilavanLogger.w(TAG, e.message)
        }
        return unhandled()
    }

    private fun isScoreInRange(json: JSONObject): Boolean {
        // getIntValue reads a missing min as 0, and a missing max defaults to 100. Both ends are
        // inclusive, so with only min 30, score 25 gives FALSE and score 30 gives TRUE.
        val min = json.getIntValue(MIN_DEVICE_SCORE_KEY)
        val max = if (json.containsKey(MAX_DEVICE_SCORE_KEY)) {
            json.getIntValue(MAX_DEVICE_SCORE_KEY)
        } else {
            100
        }
        val deviceScore = ServiceLocator.device.getScore()
        MilavanLogger.i(TAG, "当前deviceScore为：$deviceScore")
        return min <= deviceScore && max >= deviceScore
    }

    private fun matchesLevel(json: JSONObject): Boolean {
        val array = json.getJSONArray(DEVICE_LEVEL_KEY)
        // A missing or empty level list lets every device pass.
        if (array == null || array.size == 0) {
            return true
        }
        val deviceScore = ServiceLocator.device.getScore()
        MilavanLogger.i(TAG, "当前deviceScore为：$deviceScore")
        // A score of 20 or less is low, 21 to 80 is medium, and above 80 is high, so a score of 50
        // matches only a list that contains medium.
        val deviceLevel = when {
            deviceScore <= DEVICE_LEVEL_LOW -> "low"
            deviceScore <= DEVICE_LEVEL_HIGH -> "medium"
            else -> "high"
        }
        val deviceLevels = array.toJavaList(String::class.java)
        return deviceLevels.contains(deviceLevel)
    }

    companion object {
        const val DEVICE_LEVEL_LOW = 20
        const val DEVICE_LEVEL_HIGH = 80
        private const val DEVICE_LEVEL_KEY = "deviceLevel"
        private const val MAX_DEVICE_SCORE_KEY = "maxDeviceScore"
        private const val MIN_DEVICE_SCORE_KEY = "minDeviceScore"
    }
}
