/*
 * WindVane JS bridge plugin for the "cnNetworkRequest" action. It reads gateType from the JSON
 * params and, unless that equals "top", calls a network handler found by reflection. The handler
 * receives the context, the raw params, the webview and the callback context, so that handler is
 * what answers the page. Its class and method names come from CNWXConstant, so the handler is
 * bound only at run time. A "top" gateway sends nothing and gets no callback.
 */
package com.milavan.android.cnweex.windvane;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;

import java.lang.reflect.Method;

public class CNWXMtopRequestForWindVane extends WVApiPlugin {

    private final String CNNETWORKREQUEST_ACTION = "cnNetworkRequest";

    @Override
    public boolean execute(String action, String params, final WVCallBackContext wvCallBackContext) {

        if (CNNETWORKREQUEST_ACTION.equals(action)) {
            // mWebView is the webview field inherited from WVApiPlugin, passed along beside the
            // callback context.
            requesMtop(wvCallBackContext.getWebview().getContext(), params, mWebView, wvCallBackContext);
        }

        return true;
    }

    public void requesMtop(Context mContext, final String paramsData, final IWVWebView webView, final WVCallBackContext mWVCallBackContext) {
//            网络请求
        invokeRequest(mContext, paramsData, webView, mWVCallBackContext);
    }


    /**
     * 发送网络请求，调用网络模块
     */
    private void invokeRequest(Context mContext, String paramsData, final IWVWebView webView, final WVCallBackContext mWVCallBackContext) {
        // This default is used when params fail to parse. A parsed object without gateType gives
        // null, which also falls through to the mtop path.
        String gateWay = "mtop";
        try {
            JSONObject jsonObj = JSON.parseObject(paramsData);
            gateWay = jsonObj.getString("gateType");
        } catch (Exception e) {

        }
        //非 top 网关走 mtop 请求
        if (!"top".equals(gateWay)) {
            mtopRequest(mContext,
                    paramsData, webView, mWVCallBackContext);
        }
    }

    private void mtopRequest(Context mContext, String paramsData, final IWVWebView webView, final WVCallBackContext mWVCallBackContext) {
        try {
            // A new handler instance is made for every request through newInstance, so the class
            // needs a public no-argument constructor. Any lookup or invocation failure, including
            // one thrown inside the handler, is only printed, and the page gets no callback from
            // here.
            Class<?> clazz = Class.forName(CNWXConstant.WEEX_REQUEST_NETWORK_FOR_WINDVANE_CLASS_KEY);
            Method method = clazz.getMethod(CNWXConstant.WEEX_REQUEST_NETWORK_FOR_WINDVANE_METHOD_KEY
                    , new Class[]{Context.class, String.class, IWVWebView.class, WVCallBackContext.class});

            method.invoke(clazz.newInstance()
                    , new Object[]{mContext, paramsData, webView, mWVCallBackContext});
        } catch (Exception e) {
            //拿Class 异常
            e.printStackTrace();
        }
    }
}
