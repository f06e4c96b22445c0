/*
 * Holds the header and option key names used for request flows, plus two pass-through methods:
 * getHeaders ignores its arguments and returns a new empty map, and parseResponse hands back the
 * options map it was given.
 */
package com.alipay.alipaysecuritysdk.face;

import android.content.Context;

import java.util.HashMap;

public class APSecFlow {

    public static final String KEY_BS_API = "x-bs-api";

    public static final String KEY_BS_APP_KEY = "x-bs-appkey";

    public static final String KEY_BS_CA = "x-bs-ca";

    public static final String KEY_BS_COLOR = "x-bs-color";

    public static final String KEY_BS_DID = "x-bs-did";

    public static final String KEY_BS_SIGN = "x-bs-sign";

    public static final String KEY_BS_TOKEN = "x-bs-token";

    public static final String KEY_BS_TS = "x-bs-ts";

    /**
     * Unlike the other keys this field is not final, so any code can reassign the header name at
     * runtime.
     */
    public static String DJY_DCL = "x-dispose-dcl";

    public static final String KEY_FC_USERID = "x-fc-userid";

    public static final String KEY_FC_SOURCE = "x-fc-source";

    public static final String KEY_APP_KEY = "appKey";

    public static final String KEY_APP_NAME = "appName";

    public static final String KEY_API = "api";

    public static final String KEY_SIGN_DATA = "signData";

    public static final String HEADER_KEY_OPERATION_TYPE = "Operation-Type";
    private static final String HEADER_KEY_REQ_DATA = "Request-Data";
    private static final String HEADER_KEY_TS = "Ts";
    public static final String HEADER_KEY_RESULT_STATUS = "result-status";

    /**
     * 返回空的请求头
     */
    public static HashMap<String, String> getHeaders(Context context,
            HashMap<String, String> headers) {
        // Neither context nor headers is read; each call returns a fresh map, so a caller may
        // modify it without affecting other callers.
        return new HashMap<String, String>();
    }

    /**
     * 原样返回 options
     */
    public static HashMap<String, String> parseResponse(Context context,
            HashMap<String, String> headers, HashMap<String, String> options) {

        // The same map instance is returned, so later changes through the result show in the
        // caller's own options map, and a null argument comes back as null.
        return options;
    }
}
