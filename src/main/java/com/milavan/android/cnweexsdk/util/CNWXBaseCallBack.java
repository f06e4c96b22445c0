/*
 * Builds the map returned to Weex callbacks: a new HashMap whose success, data and error entries
 * come straight from the arguments, so null data or error stay null.
 */
package com.milavan.android.cnweexsdk.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 给weex返回callback, Weex格式, 无需外界调用, 外界无需关心
 */
public class CNWXBaseCallBack {
    public static Map<String, Object> getCallBackOption(String intent, Object data, Object error, boolean success, Object extra) {
        Map<String, Object> option = new HashMap<String, Object>();
        option.put("success", success);
        option.put("data", data);
        option.put("error", error);
        return option;
    }
}
