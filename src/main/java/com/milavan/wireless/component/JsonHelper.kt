package com.milavan.wireless.component

import com.alibaba.fastjson.JSONObject

/**
 * Puts values into a JSONObject for logging: strings, numbers, booleans and JSON as they are,
 * anything else as its toString().
 */
object JsonHelper {
    fun putValue(json: JSONObject, key: String, value: Any?) {
        json[key] = when (value) {
            // Anything not listed, a JSONArray or a plain Map for example, is stored as its
            // toString().
            null, is String, is Number, is Boolean, is JSONObject -> value
            else -> value.toString()
        }
    }

    /**
     * A null map gives null; an empty map gives an empty object.
     */
    fun convertToJson(map: Map<String, Any?>?): JSONObject? {
        if (map == null) {
            return null
        }
        val json = JSONObject()
        for ((key, value) in map) {
            putValue(json, key, value)
        }
        return json
    }
}
