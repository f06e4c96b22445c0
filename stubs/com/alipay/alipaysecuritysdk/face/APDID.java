// Stand-in for the Alipay security SDK's device-token entry point (com.alipay.alipaysecuritysdk.face.APDID).
// initToken does what the SDK's token flow does with the SDK pieces in this tree: it starts the detection
// framework (DynamicDetector, whose native part is not rebuilt), reports the device's simple info, signed, over
// the SDK's RPC (DeviceRpcSender) and keeps the token the server returns, encrypted per app (PrefsCache). With
// no RPC gateway set the report fails and the listener gets the SDK's failure answer.
package com.alipay.alipaysecuritysdk.face;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceRpcRequest;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceRpcResponse;
import com.alipay.alipaysecuritysdk.common.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.common.model.InitResultListener;
import com.alipay.alipaysecuritysdk.common.model.TokenResult;
import com.alipay.alipaysecuritysdk.modules.detect.DeviceRpcSender;
import com.alipay.alipaysecuritysdk.modules.detect.DynamicDetector;
import com.alipay.alipaysecuritysdk.modules.detect.PrefsCache;
import com.alipay.alipaysecuritysdk.modules.detect.SdkContext;
import com.alipay.alipaysecuritysdk.modules.detect.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

public final class APDID {
    static final String KEY_TOKEN = "apdid_token_result";

    public static void initToken(final String appName, Map<String, String> extra, final InitResultListener listener)
            throws APSecException {
        final Context context = context();
        if (context == null) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }
        final Map<String, Object> bizMap = new HashMap<String, Object>();
        if (extra != null) {
            bizMap.putAll(extra);
        }
        bizMap.put("appName", appName);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DynamicDetector.getInstance();
                SdkContext sdk = SdkContext.getInstance();
                DeviceRpcRequest request = new DeviceRpcRequest();
                request.setOs("android");
                request.setToken(sdk.deviceInfoProvider.getLocalToken(appName));
                request.setBizMap(bizMap);
                request.setDataMap(new HashMap<String, Object>(sdk.deviceInfoProvider.getSimpleDeviceInfo(context)));
                DeviceRpcSender.signRequest(request);
                DeviceRpcResponse response = DeviceRpcSender.sendDeviceData(context, appName, request);
                Map<String, Object> data = response == null ? null : response.getResultData();
                if (data == null || data.get("apdid") == null) {
                    listener.onResult(false, null, response == null ? "network error" : "no device token in reply");
                    return;
                }
                TokenResult result = new TokenResult();
                result.apdid = String.valueOf(data.get("apdid"));
                result.apdidToken = data.get("token") == null ? null : String.valueOf(data.get("token"));
                result.clientKey = data.get("clientKey") == null ? null : String.valueOf(data.get("clientKey"));
                result.umidToken = data.get("umidToken") == null ? null : String.valueOf(data.get("umidToken"));
                PrefsCache.putSecureValue(context, appName, KEY_TOKEN, JSON.toJSONString(result));
                listener.onResult(true, result, "");
            }
        });
    }

    public static TokenResult getTokenResult(String appName) throws APSecException {
        Context context = context();
        if (context == null) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }
        String saved = PrefsCache.getSecureValue(context, appName, KEY_TOKEN);
        return saved == null ? new TokenResult() : JSON.parseObject(saved, TokenResult.class);
    }

    public static String getApdidToken(String appName) throws APSecException {
        return getTokenResult(appName).apdidToken;
    }

    private static Context context() {
        SdkContext sdk = SdkContext.getInstance();
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                sdk.context = (Context) app;
            }
        } catch (Exception ignored) {
        }
        com.alipay.alipaysecuritysdk.modules.x.SdkContext.getInstance().context = sdk.context;
        return sdk.context;
    }
}
