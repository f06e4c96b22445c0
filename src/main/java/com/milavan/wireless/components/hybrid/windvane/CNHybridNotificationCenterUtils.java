/*
 * Serves a WindVane JS bridge action that forwards a notification posted from a web page to the
 * native notification API, then reports success or an error back to the page. execute first tries
 * to read the model from an object nested under "NativeMap" in the params. If that gives no model
 * with a non-empty name, it reads the params object itself. Both parse helpers catch their own
 * exceptions and return null, so a malformed payload ends in the "params is error" callback rather
 * than in the catch block.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.hybrid.api.HybridNotificationCenterApi;
import com.milavan.wireless.components.hybrid.model.NotificationCenterModel;

public class CNHybridNotificationCenterUtils extends WVApiPlugin {
    public static final String SEND_NOTIFICATION = "sendNotification";

    /**
     * A single API instance, created in the constructor, is used for every send made by this
     * plugin instance.
     */
    HybridNotificationCenterApi mApi;

    public CNHybridNotificationCenterUtils() {
        mApi = new HybridNotificationCenterApi();
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (SEND_NOTIFICATION.equals(action)) {
            try {
                NotificationCenterModel model = parseObject(params, NotificationCenterModel.class);
                // For a flat payload such as {"name":"x"} there is no "NativeMap" key, so the
                // nested parse gives null and the flat parse below succeeds; a NativeMap without a
                // name also falls through to it.
                if (model != null && !TextUtils.isEmpty(model.name)) {
                    mApi.sendNotification(model);
                    callback.success();
                } else {
                    NotificationCenterModel notificationCenterModel = parseSingleObject(params, NotificationCenterModel.class);
                    if (notificationCenterModel != null && !TextUtils.isEmpty(notificationCenterModel.name)) {
                        mApi.sendNotification(notificationCenterModel);
                        callback.success();
                    } else {
                        callback.error("params is error");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.error(e.getMessage());
            }
        }
        // Returns true for every action, including unrecognised ones, so WindVane treats each call
        // as handled.
        return true;
    }

    /**
     * Binds only the object under "NativeMap" to clazz by re-serialising it; any failure,
     * including a missing key, yields null.
     */
    public static final <T> T parseObject(String json, Class<T> clazz) {
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            jsonObject = jsonObject.getJSONObject("NativeMap");
            return JSON.parseObject(jsonObject.toJSONString(), clazz);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Binds the whole top-level object to clazz through a parse, serialise and parse round trip,
     * and returns null on any failure.
     */
    public static final <T> T parseSingleObject(String json, Class<T> clazz) {
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            return JSON.parseObject(jsonObject.toJSONString(), clazz);
        } catch (Exception e) {
        }
        return null;
    }

}
