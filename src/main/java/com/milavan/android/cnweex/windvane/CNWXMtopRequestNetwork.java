package com.milavan.android.cnweex.windvane;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.rn.modules.CNWXCommonMtopBusinessWithWua;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The network class that CNWXMtopRequestForWindVane loads by its name in CNWXConstant: the page's
 * mtop call (method, v, businessParam, ...) goes out through the mtop requester, and its answer
 * goes back to the page in the Weex callback form: the reply as data, or the failure as error.
 */
public class CNWXMtopRequestNetwork {

    public void requestNetwork(Context context, String params, IWVWebView webView, final WVCallBackContext callback) {
        // The handler is bound to the main looper, so the page's callback runs on the main thread
        // whichever thread the requester answers from.
        Handler answer = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only the code 90000 counts as success; every other code, known or not, goes to
                // the error branch.
                if (msg.what == 90000) {
                    callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, msg.obj, null, true, null)));
                } else {
                    MtopResponse response = msg.obj instanceof MtopResponse ? (MtopResponse) msg.obj : null;
                    // Without an MtopResponse in obj the error is "network error"; otherwise
                    // retCode "X" and retMsg "Y" give "X::Y".
                    Object error = response == null ? "network error" : response.getRetCode() + "::" + response.getRetMsg();
                    callback.error(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("error", null, error, false, null)));
                }
            }
        };
        new CNWXCommonMtopBusinessWithWua(answer, context, false).request(params);
    }
}
