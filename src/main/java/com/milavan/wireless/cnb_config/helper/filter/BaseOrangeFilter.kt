/*
 * Base for the filters below: subclasses implement filter on a possibly null JSON rule, mapping a
 * match to TRUE or FALSE through toResult, or declining through unhandled with NO_HANDE.
 */
package com.milavan.wireless.cnb_config.helper.filter

import com.alibaba.fastjson.JSONObject

abstract class BaseOrangeFilter {

    @JvmField
    val TAG: String = BaseOrangeFilter::class.java.simpleName

    abstract fun filter(json: JSONObject?): RESULT_TYPE

    protected fun toResult(match: Boolean): RESULT_TYPE {
        return if (match) RESULT_TYPE.TRUE else RESULT_TYPE.FALSE
    }

    protected fun unhandled(): RESULT_TYPE {
        return RESULT_TYPE.NO_HANDE
    }

    enum class RESULT_TYPE {
        TRUE,
        FALSE,
        NO_HANDE
    }
}
