package com.milavan.wireless.components.hybrid.helper;

import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.util.HashMap;
import java.util.Map;

/** Builds the response maps that native code hands back to JS and to web pages. */
public class ProtocolHelper {

    /** {success, data, errorCode}; a null type gives the success code. */
    public static Map getJsResponseData(boolean isSuccess, Object data, JsResponseCodeType type) {
        // A new mutable map on each call; all three keys are always present, even when data is
        // null.
        Map<String, Object> response = new HashMap<>();
        response.put("success", isSuccess);
        response.put("data", data);
        response.put("errorCode", (type == null ? JsResponseCodeType.CNJSResponseSuccess : type).getCodeType());
        return response;
    }

    /** {success, data, errorMsg} for web-page (WindVane) callbacks and events. */
    public static Map getResponseData(boolean isSuccess, Object data, String errorMsg) {
        Map<String, Object> response = new HashMap<>();
        response.put("success", isSuccess);
        response.put("data", data);
        // HashMap takes the null, so errorMsg is present even on success.
        response.put("errorMsg", errorMsg);
        return response;
    }
}
