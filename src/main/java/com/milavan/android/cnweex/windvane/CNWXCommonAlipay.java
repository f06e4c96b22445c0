/*
 * WindVane JS bridge plugin that handles the "openAlipay" action. It takes orderStr from the JSON
 * params and hands it to the features utility together with the webview's Activity. When the
 * utility reports a result, the plugin sends that result back to the page as a success callback.
 * Any other action is ignored, yet execute still returns true.
 */
package com.milavan.android.cnweex.windvane;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.app.AlipayResult;
import com.milavan.wireless.app.CNWXFeaturesModuleUtil;

import java.util.HashMap;
import java.util.Map;

public class CNWXCommonAlipay extends WVApiPlugin {
    private final String ACTION = "openAlipay";

    @Override
    public boolean execute(String action, String params,final WVCallBackContext wvCallBackContext) {
        if (ACTION.equals(action)) {
            Context context = wvCallBackContext.getWebview().getContext();
            // A webview context may wrap the real Activity in a MutableContextWrapper, so it is
            // unwrapped before the Activity check below. Without an Activity nothing is opened and
            // no callback is sent.
            if (context instanceof MutableContextWrapper){
                context = ((MutableContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity){
                String orderStr = "";
                // If params are not valid JSON, orderStr stays empty and the call still goes
                // ahead; a parsed object without the key yields null.
                try {
                    JSONObject jsonObject = JSON.parseObject(params);
                    orderStr = jsonObject.getString("orderStr");
                }catch (Exception e){

                }
                CNWXFeaturesModuleUtil.openAlipay(context, orderStr,new CNWXFeaturesModuleUtil.IAlipayResultClickListener() {
                    @Override
                    public void openPayResultCallback(AlipayResult alipayResult) {
                        Map<String, Object> callbackWx = new HashMap<>();
                        // The AlipayResult is passed under "aplipayBusinessError" and serialized
                        // by fastjson with the rest of the callback option; it travels on the
                        // success channel whatever the result holds.
                        callbackWx.put("aplipayBusinessError", alipayResult);
                        String callbackDataJson = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, callbackWx,null,true,null));
                        wvCallBackContext.success(callbackDataJson);
                    }
                });
            }
        }
        return true;
    }
}
