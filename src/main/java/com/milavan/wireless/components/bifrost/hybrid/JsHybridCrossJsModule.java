/*
 * Lets one JavaScript container call an asynchronous method in another container and get the
 * result back. The params JSON names the target container, module and method, plus optional call
 * params. BFInstanceManager supplies the target container's JSBridge through a readiness callback.
 * The request is then forwarded with invokeJSAsyncMethod. The target's string result is parsed
 * into a Map and returned to the caller as a success response.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.AppLog;
import com.milavan.wireless.components.bifrost.manager.BFInstanceManager;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import java.util.Map;

public class JsHybridCrossJsModule extends JsHybridBaseModule {
    private static final String TAG = "JsHybridCrossJsModule";

    @Override
    public String moduleName() {
        return "CNHybridCrossJs";
    }

    @JSAsyncHybrid
    public void callAsyncMethod(String params, final JsCallback callback){

        try{
            JSONObject paramsJson = JSONObject.parseObject(params);

            if(paramsJson == null){
                AppLog.e(TAG, "参数异常！！" + params);
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                return;
            }
            // Only these three names are required; "params" is read without a check and passed
            // through as is, even when absent.
            String jsContainerName = paramsJson.getString("jsContainerName");
            final String moduleName = paramsJson.getString("moduleName");
            final String methodName = paramsJson.getString("methodName");
            final Map requestParams = paramsJson.getObject("params", Map.class);
            // For example, {"jsContainerName":"a","moduleName":"m"} with no methodName gets an
            // error response and nothing is invoked.
            if( TextUtils.isEmpty(jsContainerName) || TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(methodName)){
                AppLog.e(TAG, "参数异常！！" + params);
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                return;
            }

            // The container name is mapped to an instance type, and the call to the target happens
            // only once BFInstanceManager reports a JSBridge through instanceStateChange.
            BFInstanceManager.getInstance().onBridgeReady(BFInstanceManager.BF_INSTANCE_TYPE.getType(jsContainerName), new BFInstanceManager.GetJsBridgeCallback() {
                @Override
                public void instanceStateChange(JSBridge jsBridge) {
                    jsBridge.invokeJSAsyncMethod(moduleName, methodName, requestParams, new NaitveCallback() {
                        @Override
                        public void invoke(String result) {
                            // The target's reply must be a JSON object string; it is always
                            // reported as success, with no error path of its own.
                            Map resultMap = JSONObject.parseObject(result).toJavaObject(Map.class);
                            callback.invoke(ProtocolHelper.getJsResponseData(true, resultMap, JsResponseCodeType.CNJSResponseSuccess));
                        }
                    });
                }
            });

        }catch (Exception e){
            // Malformed params JSON and any exception thrown while setting up the call end here
            // with an error response.
            AppLog.e(TAG, "执行异常！！" + e.getMessage());
            callback.invoke( ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }
}
