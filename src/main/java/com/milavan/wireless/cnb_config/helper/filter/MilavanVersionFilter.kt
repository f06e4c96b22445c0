/*
 * Matches the user's appEditionVersion against the rule's milavanVersion list by exact string
 * equality. A null rule, an absent key, a null or empty list, or any exception gives NO_HANDE, so
 * only a non-empty list can produce TRUE or FALSE.
 */
package com.milavan.wireless.cnb_config.helper.filter

import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLogger
import com.milavan.wireless.ServiceLocator

class MilavanVersionFilter : BaseOrangeFilter() {

    override fun filter(json: JSONObject?): RESULT_TYPE {
        try {
            if (json == null) {
                return unhandled()
            }

            if (!json.containsKey(MILAVAN_VERSION_KEY)) {
                return unhandled()
            }

            val milavanVersionArray = json.getJSONArray(MILAVAN_VERSION_KEY)
            // Unlike DeviceLevelFilter, an empty list here declines to decide rather than letting
            // every device pass.
            if (milavanVersionArray == null || milavanVersionArray.size == 0) {
                return unhandled()
            }

            val milavanVersion = ServiceLocator.user.appEditionVersion

            MilavanLogger.i(
                TAG, "当前cnVersion为：" + milavanVersion
            )

            val milavanVersions = milavanVersionArray.toJavaList(
                String::class.java
            )
            return toResult(milavanVersions.contains(milavanVersion))
        } catch (e: Exception) {
            e.printStackTrace()
            MilavanLogger.w(TAG, e.message)
        }
        return unhandled()
    }

    companion object {
        private const val MILAVAN_VERSION_KEY = "milavanVersion"
    }
}
