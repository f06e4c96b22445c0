/*
 * Thin wrappers around fastjson's JSON for writing objects, maps and lists as JSON and for parsing
 * JSON into a class or reflective Type. Parse failures are logged and give null, so callers must
 * check the result.
 */
package com.tmall.android.dai.internal.util;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JsonUtil {

    private static final String TAG = "JsonUtil";

    public static <T> String toJson(T obj){
        return JSON.toJSONString(obj);
    }

    public static String toJson(Map<String,?> map){
        return JSON.toJSONString(map);
    }

    public static <T> String toJson(List<T> list){
        return JSON.toJSONString(list);
    }

    public static <T> T fromJson(String json,Class<T> clazz){
        // Catches Throwable, so errors as well as parse exceptions come back as null.
        try {
            return JSON.parseObject(json,clazz);
        } catch (Throwable e) {
            LogUtil.logE(TAG, "json can not convert to " + clazz.getName());
        }
        return null;
    }


    public static <T> T fromJson(String json, Type clz){
        try {
            Object obj = JSON.parseObject(json, clz);
            // The cast to T is unchecked; a mismatch between clz and T surfaces only where the
            // caller uses the result.
            return (T) obj;
        } catch (Exception e) {
            LogUtil.logE(TAG, "json can not convert to " + clz.getClass().getName());
            return null;
        }
    }
}
