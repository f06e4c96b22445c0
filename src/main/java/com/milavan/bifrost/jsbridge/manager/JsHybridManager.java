/*
 * Lets native code call methods that JS registered, either synchronously or asynchronously, and
 * hands async results back to native callbacks. After the JS register step, getJsHybridDic copies
 * the registry from the JS property registerDic. Each call is checked against that registry unless
 * the engine is JSI. Async calls store their callback under "module_method_callID"; JS replies
 * through invokeJSAsyncMethodCallBackUseJson, which initJsObject binds to
 * invokeJSAsyncMethodCallBack. Results from JS are parsed into JsResponse, and an empty or
 * unparseable result becomes the default error response.
 */
package com.milavan.bifrost.jsbridge.manager;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponse;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.bifrost.jsbridge.manager.config.BaseManagerConfig;

import java.util.HashMap;
import java.util.Map;

public class JsHybridManager extends BaseManager {

    //js回调
    private long callId = 0;

    /**
     * Shape is module → method → attributes, e.g. {"user":{"getName":{"isSync":"true"}}};
     * checkJsRegisterDicMapError compares isSync as a string.
     */
    private Map<String, Map<String, Map<String, String>>> jsRegisterDicMap;

    public Map<String, Map<String, Map<String, String>>> getJsRegisterDicMap() {
        return jsRegisterDicMap;
    }

    /**
     * Stores the given map itself, so destroy clears that same object.
     */
    public void setJsRegisterDicMap(Map<String, Map<String, Map<String, String>>> jsRegisterDicMap) {
        this.jsRegisterDicMap = jsRegisterDicMap;
    }

    /**
     * 保存js的异步方法的回调
     */
    private Map<String, NaitveCallback> jsAsyncCallBackMap = new HashMap<>();

    public JsHybridManager(BaseManagerConfig config) {
        super(config);
    }

    /**
     * Runs from BaseManager's constructor, before jsAsyncCallBackMap is initialised, and only uses
     * the inherited function listener.
     */
    @Override
    protected void initJsObject() {
        //处理js异步方法的回调
        this.mJsFunctionListener.invokeJSAsyncMethodCallBack(this, this.managerName(), "invokeJSAsyncMethodCallBackUseJson", "invokeJSAsyncMethodCallBack");
    }

    @Override
    protected String managerName() {
        return "NativeInvokeJsHybridManager";
    }

    /**
     * 处理js异步方法的回调，交给对应的native回调
     *
     * @param callback
     * @param callbackData
     */
    public void invokeJSAsyncMethodCallBack(String callback, String callbackData) {
        String callbackId = "";
        String methodText = "";
        try {
            // callback holds JSON such as {"moduleName":"user","methodName":"fetch","callID":"3"},
            // which maps to the key "user_fetch_3" built by invokeJSAsyncMethod.
            Map callbackMap = JSON.parseObject(callback, Map.class);
            if (callbackMap == null || callbackMap.size() <= 0) {
                return;
            }
            String moduleName = (callbackMap.get("moduleName") == null ? "" : callbackMap.get("moduleName").toString());
            methodText = (callbackMap.get("methodName") == null ? "" : callbackMap.get("methodName").toString());
            callbackId = callbackMap.get("callID") == null ? "" : callbackMap.get("callID").toString();
            NaitveCallback naitveCallback = jsAsyncCallBackMap.get(this.getAsyncMethodKey(moduleName, methodText, callbackId));
            // Unknown or already answered keys are ignored. The entry is removed before invoking,
            // so each callback fires once, and a second reply with the same callID is dropped.
            if (naitveCallback != null) {
                jsAsyncCallBackMap.remove(this.getAsyncMethodKey(moduleName, methodText, callbackId));
                naitveCallback.invoke(callbackData);
            }
        } catch (Exception e) {
            this.sendErrorMessage(callback + "_" + callbackData + ":js异步方法的回调异常 Exception！" + e.getMessage());
            Log.w(TAG, "parse param error", e);
        }
    }

    /**
     * 在JS完成一开始的执行main方法和register方法，执行完毕后Native从JS处获取信息
     */
    public void getJsHybridDic() {
        // Reads through the debug interface when one is set. A missing or empty registry returns
        // early and keeps any map stored before.
        Map jsRegisterDicMap = (Map) getProperty("registerDic");
        if (jsRegisterDicMap == null || jsRegisterDicMap.size() <= 0) {
            return;
        }
        this.setJsRegisterDicMap(jsRegisterDicMap);
    }

    /**
     * 同步方法
     *
     * @param moduleName
     * @param methodName
     * @param params
     * @return
     */
    public JsResponse invokeJSSyncMethod(String moduleName, String methodName, Object params) {
        // Both names must be non-empty; otherwise JS is not called.
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(methodName)) {
            Log.w(TAG, String.format("invokeJSSyncMethod error,param error [moduleName] %1s [methodName] %2s",
                    moduleName, methodName));
            return new JsResponse(false, JsResponseCodeType.CNJSResponseParameterException);
        }

        // A null result means the registry allows this call.
        JsResponse response = checkJsRegisterDicMapError(true, moduleName, methodName);
        if (response != null) {
            return response;
        }

        // Module and method travel in one JSON object, with params serialized as a separate
        // argument, e.g. {"moduleName":"user","methodName":"getName"}.
        Map infoMap = new HashMap();
        infoMap.put("moduleName", moduleName);
        infoMap.put("methodName", methodName);
        try {
            String result = this.invokeJSFunction("invokeJSSyncMethodUseJson", JSON.toJSONString(infoMap), JSON.toJSONString(params));
            if (!TextUtils.isEmpty(result)) {
                // JS must return JSON with success, errorCode and data fields for parsing into
                // JsResponse.
                return JSON.parseObject(result, JsResponse.class);
            }
        } catch (Exception e) {
            this.sendErrorMessage(String.format("the js hybird response should return in rule, [moduleName] %1s [methodName] %2s",
                    moduleName, methodName) + e.getMessage());
        }
        // Reached when JS returns null or empty text, or when the call or the parse throws.
        return JsResponse.createDefaultErrorResponse();
    }


    /**
     * 异步回调
     *
     * @param moduleName
     * @param methodName
     * @param params
     * @param callback
     * @return
     */
    public JsResponse invokeJSAsyncMethod(String moduleName, String methodName, Object params,
                                          NaitveCallback callback) {
        // A callback is required, since the reply from JS can only be delivered through it.
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(methodName) || callback == null) {
            Log.w(TAG, String.format("invokeJSAsyncMethod error,param error [moduleName] %1s [methodName] %2s",
                    moduleName, methodName));
            return new JsResponse(false, JsResponseCodeType.CNJSResponseParameterException);
        }
        if (checkJsRegisterDicMapError(false, moduleName, methodName) != null) {
            return checkJsRegisterDicMapError(false, moduleName, methodName);
        }
        Map infoMap = new HashMap();
        infoMap.put("moduleName", moduleName);
        infoMap.put("methodName", methodName);
        // With callId 5, JS receives callID "5" and the callback is stored under "user_fetch_5".
        infoMap.put("callID", String.valueOf(this.callId));
        // The callback is stored before JS is called so a reply arriving during the call finds it.
        // If the call throws or returns empty, the entry stays until destroy.
        this.jsAsyncCallBackMap.put(this.getAsyncMethodKey(moduleName, methodName, String.valueOf(this.callId)), callback);
        this.callId++;
        try {
            String result = this.invokeJSFunction("invokeJSAsyncMethodUseJson", JSON.toJSONString(infoMap), JSON.toJSONString(params));
            if (!TextUtils.isEmpty(result)) {
                return JSON.parseObject(result, JsResponse.class);
            }
            return JsResponse.createDefaultErrorResponse();
        } catch (Exception e) {
            this.sendErrorMessage(String.format("the js hybird response should return in rule, [moduleName] %1s [methodName] %2s",
                    moduleName, methodName) + e.getMessage());
            return JsResponse.createDefaultErrorResponse();
        }
    }

    /**
     * 同步异步对应检测
     *
     * @param isSyncCall
     * @param moduleName
     * @param methodName
     * @return
     */
    private JsResponse checkJsRegisterDicMapError(boolean isSyncCall, String moduleName, String methodName) {

        // The JSI engine skips every registry check, and the call goes straight to JS.
        if (jsEngineType == JSBridge.JSEngineType.JSI) {
            return null;
        }

        // An empty registry, for example before registerJsHybrid, returns the event-unregistered
        // code (2).
        if (this.getJsRegisterDicMap() == null || this.getJsRegisterDicMap().size() == 0) {
            Log.i(TAG, "js not register any hybrid to native, you sure? please check js code");
            return new JsResponse(false, JsResponseCodeType.CNJSResponseEventUnRegister);
        }

        Map moduleDic = this.getJsRegisterDicMap().get(moduleName);
        if (moduleDic == null || moduleDic.size() <= 0) {
            sendErrorMessage(String.format("invokeJSAsyncMethod error,no such moduleName registerd, [moduleName] %1s",
                    moduleName));
            return JsResponse.createDefaultErrorResponse();
        }

        Map methodDic = (Map) moduleDic.get(methodName);
        if (methodDic == null || methodDic.size() <= 0) {
            sendErrorMessage(String.format("invokeJSAsyncMethod error,no such methodName registerd, [methodName] %1s",
                    methodName));
            return JsResponse.createDefaultErrorResponse();
        }

        // isSync must be the string "true" for a sync call and "false" for an async one. A Boolean
        // or missing value fails both, because String.equals only matches strings.
        if ((isSyncCall ? "true" : "false").equals(methodDic.get("isSync"))) {
            return null;
        } else {
            sendErrorMessage(String.format("invokeJSAsyncMethod error,it's not a sync method, [moduleName] %1s [methodName] %2s",
                    moduleName, methodName));
            return JsResponse.createDefaultErrorResponse();
        }
    }

    /**
     * 生成异步回调的key
     *
     * @param module
     * @param field
     * @param callbackId
     * @return
     */
    private String getAsyncMethodKey(String module, String field, String callbackId) {
        // Example: ("user", "fetch", "3") gives "user_fetch_3".
        return module + "_" + field + "_" + callbackId;
    }

    @Override
    public void destroy() {
        // Pending callbacks are dropped without being invoked.
        super.destroy();
        this.jsAsyncCallBackMap.clear();
        if (this.jsRegisterDicMap != null) {
            this.jsRegisterDicMap.clear();
        }
    }
}
