// Stand-in for the mtop SDK's WindVane plugin (com.taobao.mtop.wvplugin.MtopWVPlugin): a page's
// "MtopWVPlugin.send" call with JSON params {api, v, data, post, headers} goes out through
// MtopBusiness, and the gateway's reply ({ret, data}) comes back to the page: success when the ret
// code is SUCCESS, error otherwise.
package com.taobao.mtop.wvplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopWVPlugin extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("send".equals(action)) {
            send(callback, params);
            return true;
        }
        return false;
    }

    public void send(final WVCallBackContext callback, String params) {
        JSONObject json;
        try {
            json = JSON.parseObject(params);
        } catch (RuntimeException e) {
            json = null;
        }
        String api = json == null ? null : json.getString("api");
        if (api == null || api.isEmpty()) {
            callback.error(new WVResult(WVResult.PARAM_ERR));
            return;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion(json.getString("v") == null ? "1.0" : json.getString("v"));
        Object data = json.get("data");
        request.setData(data == null ? "{}" : data instanceof String ? (String) data : JSON.toJSONString(data));
        request.setNeedSession(Boolean.TRUE.equals(json.getBoolean("needLogin")));
        MtopBusiness business = MtopBusiness.build(request);
        JSONObject headers = json.getJSONObject("headers");
        if (headers != null) {
            Map<String, String> map = new HashMap<>();
            for (String key : headers.keySet()) {
                map.put(key, headers.getString(key));
            }
            business.headers(map);
        }
        Object post = json.get("post");
        if ("1".equals(String.valueOf(post)) || Boolean.TRUE.equals(post)) {
            business.reqMethod(MethodEnum.POST);
        } else if (post != null) {
            business.reqMethod(MethodEnum.GET);
        }
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                callback.success(reply(response, WVResult.SUCCESS));
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                callback.error(reply(response, WVResult.FAIL));
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                callback.error(reply(response, WVResult.FAIL));
            }
        });
        business.startRequest();
    }

    private static WVResult reply(MtopResponse response, String ret) {
        WVResult result = new WVResult(ret);
        result.addData("api", response.getApi());
        result.addData("v", response.getV());
        result.addData("ret", new org.json.JSONArray().put(response.getRetCode() + "::" + response.getRetMsg()));
        if (response.getDataJsonObject() != null) {
            result.addData("data", response.getDataJsonObject());
        }
        return result;
    }

    protected String getCurrentUrl() {
        return mWebView == null ? null : mWebView.getUrl();
    }

    protected String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
