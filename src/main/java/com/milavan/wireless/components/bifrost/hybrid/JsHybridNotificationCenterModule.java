/*
 * Relays named app-wide notifications between native code and JS pages under the module name
 * CNHybridNotificationCenter. The module subscribes itself to EventBus as soon as it is
 * constructed and keeps a list of names JS has asked for. onEvent forwards to JS, as
 * cnNotificationReceive, only those EventMessage events whose name is in that list.
 * sendNotification works the other way, handing a parsed model to HybridNotificationCenterApi.
 * destroy must run to drop the EventBus subscription made in the constructor.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.components.hybrid.api.HybridNotificationCenterApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.NotificationCenterModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接收native事件通知
 * 支持
 * registerNotification(name, callback)
 * unregisterNotification(name, callback)
 * sendNotification(name, obj)
 */
public class JsHybridNotificationCenterModule extends JsHybridBaseModule {

    private final String CNNotificationReceive = "cnNotificationReceive";

    /**
     * Holds the names JS has registered, kept free of duplicates by registerNotification. onEvent
     * matches against them exactly and case-sensitively through List.contains.
     */
    private List<String> registedNotification = new ArrayList<>();

    HybridNotificationCenterApi mApi = new HybridNotificationCenterApi();

    public JsHybridNotificationCenterModule() {
        EventBus.getDefault().register(this);
    }

    @JSAsyncHybrid(supportEventNames = {CNNotificationReceive})
    public void registerNotification(String params, JsCallback callback) {
        // Params must be a JSON object with a name field. An empty or missing name is answered
        // with CNJSResponseParameterException and leaves the list unchanged.
        String name = JSON.parseObject(params).getString("name");
        if (!TextUtils.isEmpty(name)) {
            if (!registedNotification.contains(name)) {
                registedNotification.add(name);
            }
            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } else {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    @JSAsyncHybrid
    public void unregisterNotification(String params, JsCallback callback) {
        String name = JSON.parseObject(params).getString("name");
        if (!TextUtils.isEmpty(name)) {
            // Removing a name that was never registered still answers success.
            registedNotification.remove(name);
            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } else {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    /**
     * For example, an EventMessage named orderUpdated reaches JS only after a registerNotification
     * call with name orderUpdated. It arrives as a map holding name and, when args is not null,
     * data.
     */
    public void onEvent(EventMessage event) {
        if (registedNotification != null && registedNotification.contains(event.eventName)) {
            Map resultMap = new HashMap();
            resultMap.put("name", event.eventName);
            if (event.args != null) {
                resultMap.put("data", event.args);
            }
            sendEventToJs(CNNotificationReceive, ProtocolHelper.getJsResponseData(true, resultMap, JsResponseCodeType.CNJSResponseSuccess));
        }
    }

    @JSAsyncHybrid
    public void sendNotification(String params, JsCallback callback) {
        try {
            // A model with an empty name is dropped without notice, and a parse error is only
            // logged as a warning.
            NotificationCenterModel model = JSONObject.parseObject(params, NotificationCenterModel.class);
            if (model != null && !TextUtils.isEmpty(model.name)) {
                mApi.sendNotification(model);
            }
        } catch (Exception ex) {
            MilavanLogger.w(moduleName(), "sendNotification error:"+ex.getMessage());
        }
    }

    @Override
    public void destroy(){
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String moduleName() {
        return "CNHybridNotificationCenter";
    }
}
