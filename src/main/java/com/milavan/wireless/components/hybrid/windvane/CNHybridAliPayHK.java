/*
 * Starts a native payment from a web page and returns its result to the page. The openAlipay
 * action runs only when the WebView's context is an Activity, which callPay takes as an argument.
 * params pass unchanged to HybridAlipayHkUtil, whose listener later answers the callback either
 * with resultStatus, memo and result, or with the error message.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.hybrid.utils.HybridAlipayHkUtil;
import com.milavan.wireless.pay.PayResult;

import org.json.JSONObject;

/**
 * 支付宝支付
 */
public class CNHybridAliPayHK extends WVApiPlugin {

    private final String ACTION = "openAlipay";

    public CNHybridAliPayHK() {
    }

    @Override
    public boolean execute(String action, final String params, final WVCallBackContext wvCallBackContext) {
        MilavanLogger.i("CNHybridAliPayHK", "调用支付宝支付hybrid：params " + params);
        // Both conditions must hold; otherwise no payment is started.
        if(ACTION.equals(action) && wvCallBackContext.getWebview().getContext() instanceof Activity) {
            MilavanLogger.i("CNHybridAliPayHK", "执行callPay");
            HybridAlipayHkUtil.callPay(params, (Activity)wvCallBackContext.getWebview().getContext(), new HybridAlipayHkUtil.AliPayCallPayListener() {
                public void success(PayResult payResult) {
                    try {
                        // Copies the three PayResult fields into an org.json object; if a put
                        // throws, the page gets an error instead of the success.
                        JSONObject data = new JSONObject();
                        data.put("resultStatus", payResult.getResultStatus());
                        data.put("memo", payResult.getMemo());
                        data.put("result", payResult.getResult());
                        MilavanLogger.i("CNHybridAliPayHK", "支付结果：" + payResult);
                        WVResult result = new WVResult();
                        result.setData(data);
                        wvCallBackContext.success(result);
                    } catch (Exception e) {
                        wvCallBackContext.error(new WVResult(e.getMessage()));
                    }

                }

                public void error(Exception e) {
                    // Payment errors reach the page as an error result holding only the
                    // exception's message.
                    wvCallBackContext.error(new WVResult(e.getMessage()));
                }
            });
        }
        return true;
    }
}
