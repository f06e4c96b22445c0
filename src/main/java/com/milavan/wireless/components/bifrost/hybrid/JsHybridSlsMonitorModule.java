/*
 * Lets page scripts submit a monitoring event, made of a module, a point and an optional args map,
 * to the SLS manager. The call parses the JSON parameter, rejects input with a missing object,
 * module or point, and then commits the event. Every path, including parse or commit exceptions,
 * logs failures and answers the callback once, with an error code or success.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.utils.sls.CnintlSLSManager;

import java.util.Map;

/**
 * Jsbridge暴露给JS层 辅助对业务的监控
 */
public class JsHybridSlsMonitorModule extends JsHybridBaseModule {

    private static final String TAG = "JsHybridSlsMonitorModule";

    @JSAsyncHybrid
    public void commitModule(final String param, final JsCallback jsCallback) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(param);
            // A null or empty param gives a null object here, so it is rejected with a generic
            // error instead of a parameter exception.
            if(jsonObject==null){
                MilavanLogger.e(TAG, "参数异常！！" + param);
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                return;
            }
            String module = jsonObject.getString("module");
            String point = jsonObject.getString("point");
            // The args entry may be absent, in which case h5Params is null and is passed on
            // unchanged. Only module and point are required.
            Map h5Params = jsonObject.getObject("args", Map.class);
            if(TextUtils.isEmpty(module) || TextUtils.isEmpty(point)){
                MilavanLogger.e(TAG, "参数异常！！" + param);
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                return;
            }
            CnintlSLSManager.getInstance().commitWithModule(module, point, h5Params);
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            MilavanLogger.e(TAG, "执行异常！！" + e.getMessage());
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @Override
    public String moduleName() {
        return "CNHybridSlsMonitor";
    }
}
