/*
 * Forwards analytics events from a web page to AppsFlyerInitJob.logEvent. The logEvent action
 * expects JSON with an event name and a params object, and any other action returns false.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.init.Initscheduler.initjob.AppsFlyerInitJob;

import java.util.Map;

public class CNHybridAppsFlyer extends WVApiPlugin {
    private static final String LOG_EVENT = "logEvent";
    private final String TAG = this.getClass().getSimpleName();

    public CNHybridAppsFlyer() {
    }


    @Override
    public boolean execute(String action, final String params, final WVCallBackContext callback) {
        if (LOG_EVENT.equals(action)) {
            try {
                JSONObject paramJO = JSON.parseObject(params);
                String event = paramJO.getString("event");
                // The params object is converted to a Map; when it is absent, null is passed as
                // the map.
                Map<String, Object> paramMap = paramJO.getObject("params", Map.class);

                AppsFlyerInitJob.logEvent(event, paramMap);
            } catch (Exception e) {
                // Any parse or logging failure is logged with its stack trace and reported to the
                // page as an error holding the message.
                MilavanLogger.e(TAG, e.getMessage(), e);
                callback.error(new WVResult(e.getMessage()));
            }
            return true;
        }

        return false;
    }
}
