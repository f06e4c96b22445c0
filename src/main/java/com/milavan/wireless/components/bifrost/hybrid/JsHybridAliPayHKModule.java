/*
 * JS bridge module that passes the page's raw data to HybridAlipayHkUtil.callPay, using the
 * hosting Activity, and relays the listener's success or error to the JS callback.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.utils.HybridAlipayHkUtil;
import com.milavan.wireless.pay.PayResult;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description : 顾名思义，提供给HK的alipay
 */

public class JsHybridAliPayHKModule extends JsHybridBaseModule {

    @Override
    public String moduleName() {
        return "CNHybridAliPayHK";
    }

    @JSAsyncHybrid
    public void openAlipay(String data , final JsCallback callback){
        // callPay needs an Activity. Otherwise only an error is logged, and the callback is not
        // invoked, so the page gets no response.
        if(mContainerContext != null
                && mContainerContext instanceof Activity){
            HybridAlipayHkUtil.callPay(data, (Activity) mContainerContext, new HybridAlipayHkUtil.AliPayCallPayListener() {
                @Override
                public void success(PayResult payResult) {
                    // The response is marked successful and carries resultStatus, memo and result
                    // as taken from PayResult.
                    Map map = new HashMap();
                    map.put("resultStatus",payResult.getResultStatus());
                    map.put("memo", payResult.getMemo());
                    map.put("result", payResult.getResult());
                    callback.invoke(ProtocolHelper.getJsResponseData(true,map, JsResponseCodeType.CNJSResponseSuccess));
                }

                @Override
                public void error(Exception exception) {
                    // Errors reach the page only as CNJSResponseError; the exception detail is not
                    // passed on.
                    callback.invoke(ProtocolHelper.getJsResponseData(false,null, JsResponseCodeType.CNJSResponseError));
                }
            });
        }else{
            MilavanLogger.e("CNHybridAliPayHK","上下文不是Activity");
        }
    }



}
