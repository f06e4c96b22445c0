/*
 * Static fastjson helpers that turn a JSON string into objects, mostly by reading its "data"
 * member. Every method catches exceptions and returns null instead. A null result can therefore
 * mean unparsable text, a missing or wrongly typed "data", or a binding failure, and callers
 * cannot tell which.
 */
package com.milavan.wireless.components.bifrost.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;

import java.util.List;

public class JsonUtil {

    private static final String TAG = "JsParamParserUtils";

    /**
     * Parses the whole string, takes "data" as an object, re-serializes it and binds it to clazz.
     * For example, {"data":{"url":"x"}} bound to TryOpenUrlModel sets url to "x"; a missing "data"
     * makes the chained call throw, which the catch turns into null.
     */
    public static <T> T parseRequestObject(String param, Class<T> clazz) {
        try {
            JSONObject paramObject = JSON.parseObject(param);
            return JSON.parseObject(paramObject.getJSONObject("data").toJSONString(), clazz);
        } catch (Exception e) {
            MilavanLogger.i(TAG, e.getMessage());
            return null;
        }

    }

    /**
     * Same binding from an already parsed object; failures return null without logging.
     */
    public static <T> T parseRequestObject(JSONObject paramObject, Class<T> clazz) {
        try {
            return JSON.parseObject(paramObject.getJSONObject("data").toJSONString(), clazz);
        } catch (Exception e) {
            return null;
        }

    }

    public static JSONObject getRequestJsonObject(String param) {
        try {
            JSONObject paramObject = JSON.parseObject(param);
            return getRequestJsonObject(paramObject);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null input returns null directly; otherwise this returns "data" as a JSONObject, or null
     * if reading it throws.
     */
    public static JSONObject getRequestJsonObject(JSONObject paramObject) {
        if (paramObject == null) {
            return null;
        }
        try {
            return paramObject.getJSONObject("data");
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Expects "data" to be a JSON array. A missing "data" or one that is not an array makes the
     * result null.
     */
    public static <T> List<T> parseRequestArrayObject(String param, Class<T> clazz) {
        try {
            JSONObject paramObject = JSON.parseObject(param);
            return JSON.parseArray(paramObject.getJSONArray("data").toJSONString(), clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike the request helpers, this parses the text itself rather than its "data". Null or
     * empty text returns null without parsing, and parse errors go to android Log instead of
     * MilavanLogger.
     */
    public static <T> T parseObject(String text, Class<T> clazz) {
        try {
            if (!TextUtils.isEmpty(text)) {
                return JSON.parseObject(text, clazz);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return null;
    }
}
