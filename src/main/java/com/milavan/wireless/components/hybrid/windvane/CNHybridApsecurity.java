/*
 * Gives web pages a device security token from the APDID SDK. initToken asks the SDK to initialize
 * a token for the current user and answers when its listener fires. getTokenResult reads the SDK's
 * current token synchronously. Both actions reply through callbackResult, which copies four token
 * fields into the result. Both report failures to the page and to
 * ApsecurityInitJob.reportInitFailure, tagged with the action name plus "Error", e.g.
 * "initTokenError".
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alipay.alipaysecuritysdk.common.model.InitResultListener;
import com.alipay.alipaysecuritysdk.common.model.TokenResult;
import com.alipay.alipaysecuritysdk.face.APDID;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.init.Initscheduler.initjob.ApsecurityInitJob;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CNHybridApsecurity extends WVApiPlugin {
    private final String TAG = this.getClass().getSimpleName();
    private static final String INIT_TOKEN = "initToken";
    public static final String GET_TOKEN_RESULT = "getTokenResult";

    public CNHybridApsecurity() {
    }


    @Override
    public boolean execute(String action, final String params, final WVCallBackContext callback) {
        if(INIT_TOKEN.equals(action)) {
            Map dic = new HashMap();
            // The current user id is the only entry in the map passed to the SDK.
            dic.put("userId", RuntimeUtils.getInstance().getUserId());

            try {
                APDID.initToken("CANIAO_OVERSEA", dic, new InitResultListener() {
                    public void onResult(final Boolean success, final TokenResult tokenResult, String errorMsg) {
                        // The call counts as successful only if success is true and a token is
                        // present; otherwise errorMsg goes to the page and to the failure report.
                        if(success && tokenResult != null) {
                            CNHybridApsecurity.this.callbackResult(callback, tokenResult);
                        } else {
                            callback.error(new WVResult(errorMsg));
                            ApsecurityInitJob.reportInitFailure(INIT_TOKEN + "Error", errorMsg);
                        }
                    }
                });
            } catch (Exception e) {
                // An exception thrown while starting initialization is handled like a failed
                // result: logged, sent to the page and reported.
                MilavanLogger.e(TAG, e.getMessage(), e);
                callback.error(new WVResult(e.getMessage()));
                ApsecurityInitJob.reportInitFailure(INIT_TOKEN + "Error", e.getMessage());
            }
            return true;
        }else if (GET_TOKEN_RESULT.equals(action)) {
            try {
                // Reads the token synchronously without initializing first, and passes the
                // returned result straight to callbackResult.
                TokenResult result = APDID.getTokenResult("CANIAO_OVERSEA");
                CNHybridApsecurity.this.callbackResult(callback, result);
            } catch (Exception e) {
                MilavanLogger.e(TAG, "getTokenResult error", e);
                callback.error(new WVResult(e.getMessage()));
                ApsecurityInitJob.reportInitFailure(GET_TOKEN_RESULT + "Error", e.getMessage());
            }
            return true;
        }
        return false;
    }

    /**
     * Sends apdidToken, clientKey, apdid and umidToken as the result's data; if building the data
     * throws, the exception is only logged.
     */
    private void callbackResult(WVCallBackContext callback, TokenResult tokenResult) {
        WVResult result = new WVResult();

        JSONObject dic = new JSONObject();
        try {
            dic.put("apdidToken", tokenResult.apdidToken);
            dic.put("clientKey", tokenResult.clientKey);
            dic.put("apdid", tokenResult.apdid);
            dic.put("umidToken", tokenResult.umidToken);
            result.setData(dic);
            callback.success(result);

        } catch (Exception e) {
            MilavanLogger.e(TAG, "CNHybridApsecurity initToken error", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
