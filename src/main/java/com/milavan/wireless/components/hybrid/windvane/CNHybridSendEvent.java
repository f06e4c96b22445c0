/*
 * Forwards a notification posted by a web page to the native notification API, logging the raw
 * params and any exception. It never invokes the callback, whether or not the send happens. It
 * returns true for every action, so WindVane treats each call as handled. A model is forwarded
 * only when it parses and has a non-empty name.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.hybrid.api.HybridNotificationCenterApi;
import com.milavan.wireless.components.hybrid.model.NotificationCenterModel;

public class CNHybridSendEvent extends WVApiPlugin {
    public static final String SEND_NOTIFICATION = "sendNotification";
    private static final String TAG = "OpenPrivacyAgreementManagerYTMM_SWITCH";

    HybridNotificationCenterApi mApi;

    public CNHybridSendEvent() {
        mApi = new HybridNotificationCenterApi();
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (SEND_NOTIFICATION.equals(action)) {
            MilavanLogger.i(TAG, "obtain h5 notification:" + params);
            try {
                // The params are bound directly as a flat object, with no lookup of a nested
                // wrapper.
                NotificationCenterModel model = JSONObject.parseObject(params, NotificationCenterModel.class);
                if (model != null && !TextUtils.isEmpty(model.name)) {
                    mApi.sendNotification(model);
                }
            } catch (Exception e) {
                // Failures are only logged; the page gets no error reply.
                MilavanLogger.i(TAG, "send notification exception:" + e.getMessage());
            }
        }
        return true;
    }
}
