/*
 * Parses parameters from two text shapes into string maps: a flat JSON-like object and a URL query
 * string. Both split on separators without unescaping. In each pair only the text between the
 * first and second separator becomes the value, and a key with no value maps to "".
 */
package com.milavan.android.cnweexsdk.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * URl处理工具
 */
public class CNWXUrlParamUtil {
    /**
     * 截取字符串类型参数
     *
     * @param params 解析的字符串参数 例子{"param1":"value1","param2":"value1"}
     */
    public static Map<String, String> saxParam(String params) {
        // Example: {"a":"1","b":"2"} loses its first and last characters and all quotes, giving
        // a:1,b:2 and the map {a=1, b=2}. Input shorter than two characters throws.
        String realParam = params.substring(1, params.length() - 1).replace("\"", "");
        Map<String, String> data = new HashMap<String, String>();
        String[] strParams = realParam.split(",");
        for (String pair : strParams) {
            // A value that contains a colon, such as a URL, is cut at that colon.
            String[] strValue = pair.split(":");
            if (strValue.length > 1) {
                data.put(strValue[0], strValue[1]);
            } else if (!TextUtils.isEmpty(strValue[0])) {
                data.put(strValue[0], "");
            }
        }
        return data;
    }

    /**
     * 解析Url的参数
     *
     * @param url 请求的Url
     */
    public static Map<String, String> saxURLRequest(String url) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        if (TextUtils.isEmpty(url)) {
            return mapRequest;
        }

        // Null means the URL has no "?", so there are no parameters.
        String strParam = truncateUrlPage(url);
        if (strParam == null) {
            return mapRequest;
        }

        String[] arrSplit;
        arrSplit = strParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]");
            if (arrSplitEqual.length > 1) {
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else if (!TextUtils.isEmpty(arrSplitEqual[0])) {
                mapRequest.put(arrSplitEqual[0], "");
            }
        }
        return mapRequest;
    }

    /**
     * 获取？后面的参数
     */
    private static String truncateUrlPage(String strURL) {

        if (TextUtils.isEmpty(strURL)) {
            return null;
        }

        String strAllParam = null;
        String[] arrSplit;

        strURL = strURL.trim();
        // For a.com/p?x=1&y, arrSplit[1] is x=1&y, which saxURLRequest turns into {x=1, y=""}; any
        // text after a second "?" is dropped.
        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1 && arrSplit.length > 1 && arrSplit[1] != null) {
            strAllParam = arrSplit[1];
        }

        return strAllParam;
    }
}
