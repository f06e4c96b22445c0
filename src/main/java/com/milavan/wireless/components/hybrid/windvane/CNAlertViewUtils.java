/*
 * Lets a web page open a native alert dialog and learn which button was pressed. execute parses
 * the params JSON into an AlertModel, accepts only the common alert style, and hands the model to
 * HybridAlertViewUtils. Each button click is reported twice: once as a success on the calling
 * callback and once as a cnDialogButtonPressed event on the WebView. Both reports carry the
 * clicked button's key in the standard success envelope.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.model.AlertButtonModel;
import com.milavan.wireless.components.hybrid.model.AlertModel;
import com.milavan.wireless.components.hybrid.utils.HybridAlertViewUtils;
import com.milavan.wireless.components.hybrid.utils.IAlertViewListener;

import java.util.HashMap;
import java.util.Map;

public class CNAlertViewUtils extends WVApiPlugin {

    private final String ACTION = "showAlert";

    private final String WEB_CALLBACK = "cnDialogButtonPressed";

    @Override
    public boolean execute(String action, final String params, final android.taobao.windvane.jsbridge.WVCallBackContext callback) {
        // Without a context no dialog can be shown, so every action returns false.
        if(this.mContext == null) {
            return false;
        } else {
            if(ACTION.equals(action)) {
                try {
                    // Malformed params, a null model or a null alertStyle all throw inside this
                    // try and are answered with an error result carrying the exception, instead of
                    // escaping execute.
                    AlertModel model = JSON.parseObject(params, AlertModel.class);
                    if (model.alertStyle.equals(HybridAlertViewUtils.ALERT_STYLE_COMMON)) {
                        showAlert(mContext, model, callback);
                        return true;
                    } else {
                        // Any other style gets an error result, and execute then falls through to
                        // return false.
                        callback.error(new WVResult("alertStyle error"));
                    }
                } catch (Exception e) {
                    callback.error(new WVResult("model json Exception :e," + e));
                }
            }
            return false;
        }
    }

    /**
     * All three button handlers build the same payload, {key: the pressed button's key}, in the
     * success envelope; whether the dialog can be dismissed without a button comes from
     * model.cancelable.
     */
    public void showAlert(Context context, AlertModel model, final WVCallBackContext callback) {
        HybridAlertViewUtils.getInstance().showAlert(context, model, new IAlertViewListener() {
            @Override
            public void onButton1Clicked(AlertButtonModel model) {
                Map<String, String> data = new HashMap<>();
                data.put("key", model.key);
                String newAreaStr = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null));
                // The callback answers the original showAlert call, while the fired event also
                // reaches page listeners that did not make the call.
                callback.success(newAreaStr);
                WVCallBackContext.fireEvent(CNAlertViewUtils.this.mWebView, WEB_CALLBACK, newAreaStr);
            }

            @Override
            public void onButton2Clicked(AlertButtonModel model) {
                Map<String, String> data = new HashMap<>();
                data.put("key", model.key);
                String newAreaStr = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null));
                callback.success(newAreaStr);
                WVCallBackContext.fireEvent(CNAlertViewUtils.this.mWebView, WEB_CALLBACK, newAreaStr);
            }

            @Override
            public void onMoreButtonClicked(AlertButtonModel model) {
                Map<String, String> data = new HashMap<>();
                data.put("key", model.key);
                String newAreaStr = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null));
                callback.success(newAreaStr);
                WVCallBackContext.fireEvent(CNAlertViewUtils.this.mWebView, WEB_CALLBACK, newAreaStr);
            }
        },model.cancelable);
    }
}
