/*
 * Acts as a generic MTOP gateway for web pages. "generalCall" parses the JSON params into an
 * MtopRequest and builds an MtopBusiness on the instance from MtopInstanceFactory with
 * CNSDKConfig.TTID. It then applies userTag and timeout and sends the request asynchronously. On
 * success the response data goes back as a JSON string under "result". On error, the code, message
 * and any data go back through callback.error.
 */
package com.milavan.cnloginsdk.wvplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.MtopInstanceFactory;

public class MtopCallerPlugin extends WVApiPlugin {

    /**
     * Connection timeout in milliseconds, used when the page sends no "timeout".
     */
    private static final int DEFAULT_TIMEOUT = 6000;
    private static final String GENERAL_CALL = "generalCall";

    @Override
    public boolean execute(String action, String params, final WVCallBackContext wvCallBackContext) {
        if (GENERAL_CALL.equals(action)) {
            // Any exception while parsing or building is reported as UNKNOWN_EXCEPTION with its
            // message. For example, params without apiName give errorMsg "Mtop请求失败: apiName must
            // not be null".
            try {
                MtopRequest mtopRequest = parseJsonParam(params);
                MtopBusiness mtopBusiness = MtopBusiness.build(MtopInstanceFactory.instance(mContext), mtopRequest, CNSDKConfig.TTID);

                // Params are parsed a second time because parseJsonParam does not read userTag or
                // timeout.
                JSONObject jsonObject = JSONObject.parseObject(params);
                String userInfo = jsonObject.getString("userTag");
                Integer timeOut = jsonObject.getInteger("timeout");
                if(timeOut == null){
                    timeOut = DEFAULT_TIMEOUT;
                }

                mtopBusiness.setUserInfo(userInfo);
                mtopBusiness.setConnectionTimeoutMilliSecond(timeOut);
                mtopBusiness.registerListener(new IRemoteListener() {
                    @Override
                    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                        mtopResponse.getDataJsonObject();
                        WVResult result = new WVResult(WVResult.SUCCESS);
                        result.addData("result", mtopResponse.getDataJsonObject().toString());
                        wvCallBackContext.success(result);
                    }

                    @Override
                    public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                        WVResult result = new WVResult(WVResult.FAIL);
                        result.addData("errorCode", mtopResponse.getResponseCode());
                        result.addData("errorMsg", mtopResponse.getRetMsg());
                        if (mtopResponse.getDataJsonObject() != null) {
                            result.addData("result", mtopResponse.getDataJsonObject().toString());
                        }
                        wvCallBackContext.error(result);
                    }
                });
                mtopBusiness.startRequest();
            } catch (Exception e) {
                WVResult result = new WVResult(WVResult.FAIL);
                result.addData("errorCode", "UNKNOWN_EXCEPTION");
                result.addData("errorMsg", "Mtop请求失败: " + e.getMessage());
                wvCallBackContext.error(result);
                Log.e(MtopCallerPlugin.this.getClass().getSimpleName(), "Mtop general request failed: " + e.getMessage(), e);
            }
        }
        // Returns true for every action, so an action other than generalCall is reported as
        // handled but never gets a callback.
        return true;
    }

    /**
     * Version defaults to "1.0" and needEcode defaults to true. needSession is passed on exactly
     * as read. The "data" object is required, and its JSON text becomes the request data. For
     * example, {"apiName":"a.b","data":{}} yields version "1.0", needEcode true and data "{}". A
     * missing "data" makes this method throw, and execute reports that as UNKNOWN_EXCEPTION.
     */
    private MtopRequest parseJsonParam(String jsonParam) {
        MtopRequest mtopRequest = new MtopRequest();

        JSONObject jsonObject = JSONObject.parseObject(jsonParam);

        // apiName
        String apiName = jsonObject.getString("apiName");
        if (TextUtils.isEmpty(apiName)) {
            throw new IllegalArgumentException("apiName must not be null");
        }

        // version
        String version = jsonObject.getString("version");
        if (TextUtils.isEmpty(version)) {
            version = "1.0";
        }

        // needEcode
        Boolean needEcode = jsonObject.getBoolean("needEcode");
        if (needEcode == null) {
            needEcode = Boolean.TRUE;
        }

        // needSession
        Boolean needSession = jsonObject.getBoolean("needSession");

        mtopRequest.setApiName(apiName);
        mtopRequest.setVersion(version);
        mtopRequest.setNeedEcode(needEcode);
        mtopRequest.setNeedSession(needSession);
        // 处理data参数
        JSONObject params = jsonObject.getJSONObject("data");

        mtopRequest.setData(params.toJSONString());

        return mtopRequest;
    }
}
