/*
 * WindVane JS bridge plugin backing page-side key-value storage with three actions: saveStorage,
 * loadStorage and removeStorage. Each action reads moduleName and key, plus value for save, from
 * the JSON param. It then delegates to CNWXFeaturesModuleUtil with the webview context and answers
 * through one success callback built by CNWXBaseCallBack. Unknown actions get no callback, but
 * execute returns true for every action.
 */
package com.milavan.android.cnweex.windvane;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.app.CNWXFeaturesModuleUtil;

import java.util.HashMap;
import java.util.Map;

public class CNWXCommonKeyValueStorage extends WVApiPlugin {

    private final String SAVESTORAGE_ACTION = "saveStorage";
    private final String LOADSTORAGE_ACTION = "loadStorage";
    private final String REMOVESTORAGE_ACTION = "removeStorage";

    @Override
    public boolean execute(String action, String param, WVCallBackContext wvCallBackContext) {
        // Save runs only when the webview context is, or wraps, an Activity; otherwise no callback is sent.
        if (SAVESTORAGE_ACTION.equals(action)) {
            Context context = wvCallBackContext.getWebview().getContext();
            if (context instanceof MutableContextWrapper) {
                context = ((MutableContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity) {
                // These empty defaults are what the utility receives for any field not yet read
                // when parsing fails.
                String moduleName = "";
                String key = "";
                String value = "";
                try {
                    JSONObject jsonObjectParam = JSON.parseObject(param);
                    moduleName = jsonObjectParam.getString("moduleName");
                    key = jsonObjectParam.getString("key");
                    value = jsonObjectParam.getString("value");
                    // The raw webview context is passed here, not the unwrapped Activity checked
                    // above.
                    CNWXFeaturesModuleUtil.saveStorage(wvCallBackContext.getWebview().getContext(), moduleName, key, value);
                } catch (Exception e) {
                    // On a parse failure, or if the first save throws, the save is attempted again
                    // with whatever fields were read before the exception. For example, malformed
                    // JSON saves under an empty moduleName, key and value.
                    CNWXFeaturesModuleUtil.saveStorage(wvCallBackContext.getWebview().getContext(), moduleName, key, value);
                }
                Map<String, Object> callbackMap = new HashMap<>();
                // didSave is set to true no matter what the utility did.
                callbackMap.put("didSave", true);
                String callbackDataJson = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, callbackMap, null, true, null));
                wvCallBackContext.success(callbackDataJson);
            }

        } else if (LOADSTORAGE_ACTION.equals(action)) {
            // Unlike save, load and remove run without the Activity check, so they answer from any
            // webview context.
            String moduleName = "";
            String key = "";
            String value = "";
            try {
                JSONObject jsonObjectParam = JSON.parseObject(param);
                moduleName = jsonObjectParam.getString("moduleName");
                key = jsonObjectParam.getString("key");
                value = CNWXFeaturesModuleUtil.loadStorage(wvCallBackContext.getWebview().getContext(), moduleName, key);
            } catch (Exception e) {
                // As with save, a failure leads to a second load with the fields gathered so far,
                // so the page still gets a callback.
                value = CNWXFeaturesModuleUtil.loadStorage(wvCallBackContext.getWebview().getContext(), moduleName, key);
            }
            Map<String, Object> loadMap = new HashMap<>();
            // A null or empty stored value leaves "value" out of the map, so the page sees no such
            // field rather than an empty string.
            if (!TextUtils.isEmpty(value)) {
                loadMap.put("value", value);
            }
            String callbackDataJson = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, loadMap, null, true, null));
            wvCallBackContext.success(callbackDataJson);
        } else if (REMOVESTORAGE_ACTION.equals(action)) {
            String moduleName = "";
            String key = "";
            boolean success = false;
            try {
                JSONObject jsonObjectParam = JSON.parseObject(param);
                moduleName = jsonObjectParam.getString("moduleName");
                key = jsonObjectParam.getString("key");
                success = CNWXFeaturesModuleUtil.removeStorage(wvCallBackContext.getWebview().getContext(), moduleName, key);
            } catch (Exception e) {
                success = CNWXFeaturesModuleUtil.removeStorage(wvCallBackContext.getWebview().getContext(), moduleName, key);
            }
            Map<String, Object> loadMap = new HashMap<>();
            // didRemove carries the boolean from whichever removeStorage call ran last, the first
            // one or the retry in the catch block.
            loadMap.put("didRemove", success);
            String callbackDataJson = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, loadMap, null, true, null));
            wvCallBackContext.success(callbackDataJson);
        }
        return true;
    }
}
