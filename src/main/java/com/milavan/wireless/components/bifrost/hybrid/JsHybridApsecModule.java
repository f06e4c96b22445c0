/*
 * Exposes two APDID security-token calls to a web page. initToken starts token initialisation for
 * the current user id and answers asynchronously once the SDK reports back. getTokenResult fetches
 * the token synchronously. Failures in either answer JS with a failure response and are passed to
 * ApsecurityInitJob.reportInitFailure under separate labels.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.alipay.alipaysecuritysdk.common.model.InitResultListener;
import com.alipay.alipaysecuritysdk.common.model.TokenResult;
import com.alipay.alipaysecuritysdk.face.APDID;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.init.Initscheduler.initjob.ApsecurityInitJob;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.HashMap;
import java.util.Map;

public class JsHybridApsecModule extends JsHybridBaseModule{

    private static final String TAG = "JsHybridApsecModule";

    @JSAsyncHybrid
    public void initToken(String data, final JsCallback callback){
        Map<String, String> paramMap = new HashMap<String, String>();
        // The current user id is the only parameter handed to APDID.
        paramMap.put("userId", RuntimeUtils.getInstance().getUserId());
        try{
            // The callback is answered from InitResultListener, not here. A null tokenResult
            // counts as failure even when success is true, and the SDK's msg goes into the failure
            // report.
            APDID.initToken("YOUR_APDID_APP_NAME", paramMap ,new InitResultListener() {
                @Override
                public void onResult(Boolean success, TokenResult tokenResult, String msg) {
                    if(!success || tokenResult == null){
                        callback.invoke(ProtocolHelper.getJsResponseData(false,null,null));
                        ApsecurityInitJob.reportInitFailure("initTokenError", msg);
                    }else{
                        callback.invoke(ProtocolHelper.getJsResponseData(true,null,null));
                    }
                }
            });
        } catch (Exception e)
        {
            // Exceptions thrown synchronously by initToken are answered with CNJSResponseError.
            // They are reported under the same initTokenError label as listener failures.
            MilavanLogger.e(TAG, e.getMessage(),e);
            callback.invoke(ProtocolHelper.getJsResponseData(false,null, JsResponseCodeType.CNJSResponseError));
            ApsecurityInitJob.reportInitFailure("initTokenError", e.getMessage());
        }
    }

    @JSAsyncHybrid
    public void getTokenResult(String data, final JsCallback callback){
        try{
            // Success is reported to JS together with the map holding the token.
            TokenResult tokenResult = APDID.getTokenResult("YOUR_APDID_APP_NAME");
            Map map = new HashMap();
            map.put("data",tokenResult);
            callback.invoke(ProtocolHelper.getJsResponseData(true,map,null));
        } catch (Exception e) {
            // Reported under getTokenResultError, so fetch failures stay separate from
            // initialisation failures.
            MilavanLogger.e(TAG, "getTokenResult error", e);
            callback.invoke(ProtocolHelper.getJsResponseData(false,null,JsResponseCodeType.CNJSResponseError));
            ApsecurityInitJob.reportInitFailure("getTokenResultError", e.getMessage());
        }
    }

    @Override
    public String moduleName() {
        return "CNHybridApsecurity";
    }
}
