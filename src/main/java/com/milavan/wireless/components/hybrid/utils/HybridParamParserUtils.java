package com.milavan.wireless.components.hybrid.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/** Reads a WindVane call's JSON params into the plugin's model. */
public class HybridParamParserUtils {
    /** Null for empty or malformed params. */
    public static <T> T parseObject(String params, Class<T> clazz) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        try {
            // Exception is caught, so a value of the wrong type for a field also gives null.
            return JSON.parseObject(params, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
