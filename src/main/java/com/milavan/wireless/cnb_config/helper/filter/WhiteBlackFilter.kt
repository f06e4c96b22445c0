/*
 * Applies explicit allow and deny lists to the current user id and device id. Lists are checked in
 * the order user white, user black, device white, device black, and the first list containing the
 * value decides. So a user in whiteUserId gets TRUE even if the device is in blackUtdid. No hit, a
 * null rule, or an exception gives NO_HANDE.
 */
package com.milavan.wireless.cnb_config.helper.filter

import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLogger
import com.milavan.wireless.ServiceLocator
import com.ut.device.UTDevice

class WhiteBlackFilter : BaseOrangeFilter() {

    override fun filter(json: JSONObject?): RESULT_TYPE {
        try {
            if (json == null) {
                return unhandled()
            }
            if (hasNonEmptyArray(json, WHITE_USER_ID_KEY)) {
                val jsonArray = json.getJSONArray(WHITE_USER_ID_KEY)
                // contains compares entries with userId by equals, so only string entries can
                // match, and a number in the list never does.
                if (jsonArray.contains(ServiceLocator.user.userId)) {
                    return RESULT_TYPE.TRUE
                }
            }
            if (hasNonEmptyArray(json, BLACK_USER_ID_KEY)) {
                val jsonArray = json.getJSONArray(BLACK_USER_ID_KEY)
                if (jsonArray.contains(ServiceLocator.user.userId)) {
                    return RESULT_TYPE.FALSE
                }
            }
            // The device id is fetched only after both user-id lists miss.
            val utdId = UTDevice.getUtdid(ServiceLocator.env.application)
            if (hasNonEmptyArray(json, WHITE_UTDID_KEY)) {
                val jsonArray = json.getJSONArray(WHITE_UTDID_KEY)
                if (jsonArray.contains(utdId)) {
                    return RESULT_TYPE.TRUE
                }
            }
            if (hasNonEmptyArray(json, BLACK_UTDID_KEY)) {
                val jsonArray = json.getJSONArray(BLACK_UTDID_KEY)
                if (jsonArray.contains(utdId)) {
                    return RESULT_TYPE.FALSE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            MilavanLogger.w(TAG, e.message)
        }
        return unhandled()
    }

    private fun hasNonEmptyArray(json: JSONObject, key: String): Boolean {
        // A missing key, a null value or an empty array counts as no list, and that list is
        // skipped. A value that is not an array makes getJSONArray throw, which filter turns into
        // NO_HANDE.
        if (!json.containsKey(key)) {
            return false
        }
        val jsonArray = json.getJSONArray(key)
        return jsonArray != null && jsonArray.size > 0
    }

    companion object {
        private const val WHITE_USER_ID_KEY = "whiteUserId"
        private const val BLACK_USER_ID_KEY = "blackUserId"
        private const val WHITE_UTDID_KEY = "whiteUtdid"
        private const val BLACK_UTDID_KEY = "blackUtdid"
    }
}
