/*
 * Admits a user when the rule's internalGray flag is true and a specific package is installed. It
 * never answers FALSE: a missing or false flag, an absent package, or any exception all give
 * NO_HANDE, leaving the decision to other filters.
 */
package com.milavan.wireless.cnb_config.helper.filter

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.ServiceLocator

class InternalGrayFilter : BaseOrangeFilter() {
    override fun filter(json: JSONObject?): RESULT_TYPE {
        try {
            if (json == null) {
                return unhandled()
            }
            if (!json.containsKey(INTERNAL_GRAY_KEY)) {
                return unhandled()
            }
            // Internal users are recognized by the installed security app
            if (json.getBoolean(INTERNAL_GRAY_KEY) && ServiceLocator.env.isAppInstall(SECURITY_APP_PACKAGE)) {
                return RESULT_TYPE.TRUE
            }
        } catch (ex: Exception) {
            // Errors are logged through ServiceLocator.log, not MilavanLogger, and then fall
            // through to NO_HANDE.
            ServiceLocator.log.i(TAG, "is internal user filter error :" + ex.message)
        }
        return unhandled()
    }

    companion object {
        private const val INTERNAL_GRAY_KEY = "internalGray"
        private const val SECURITY_APP_PACKAGE = "com.alibaba.android.security.activity"
    }
}
