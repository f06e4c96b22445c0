/*
 * Handles a DinamicX appear event whose arguments are read by position. These are the event name
 * at 0, the page at 1, optional tracking params at 2 as a JSONObject or a JSON string, and an
 * optional report type at 3. When params are present it sends a field tracking event. Then
 * "reportAd" reports an ad exposure using utLdArgs, and "reportHomeOpreation" sends a fatigue
 * report with type "1" and the params' bizId. Any exception is logged and stops the remaining
 * steps.
 */
package com.milavan.wireless.actions;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.homepage.view.mvp.mtop.MtopMilavanGlobalCngcfAdTiredReportRequest;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import unnamed.TouchEventData;
import unnamed.UtAnalyticsHelper;

public class DxAppearEventHandler implements CNDxManager.DXEventListener {
    private String TAG = "DXAppearEvent";

    private WeakReference<Context> contextRef;
    /**
     * The context is held weakly so this handler does not keep the activity alive.
     */
    public DxAppearEventHandler(Context activity) {
        contextRef = new WeakReference<>(activity);
    }

    @Override
    public void handleEvent(TouchEventData touchEventData, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        MilavanLogger.w(TAG, "CNDxManager.DXEventListener#ggAppear");
        // An event with fewer than two arguments is dropped before the data is logged.
        if (null == objects || objects.length < 2) {
            return;
        }
        MilavanLogger.d(TAG, "#ggAppear data=" + Arrays.toString(objects));
        try {
            String eventName = null;
            if (objects[0] instanceof String) {
                eventName = (String)objects[0];
            }
            String page = null;
            if (objects[1] instanceof String) {
                page = (String)objects[1];
            }
            // Both the event name and the page must be non-empty strings, or nothing is tracked or
            // reported.
            if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(page)) {
                return ;
            }
            // This stays null unless objects[2] is a JSONObject or a JSON String.
            JSONObject utParams = null;
            if (objects.length > 2) {
                if (objects[2] instanceof JSONObject) {
                    utParams = (JSONObject) objects[2];
                    UtAnalyticsHelper.sendFieldEventJson(eventName,page, utParams);
                } else if (objects[2] instanceof String) {
                    // parsed params are tracked and also used for the reports below
                    utParams = JSONObject.parseObject(objects[2].toString());
                    UtAnalyticsHelper.sendFieldEventJson(eventName,page, utParams);
                }
            }
            if (objects.length > 3) {
                if (objects[3] instanceof String) {
                    String type = (String) objects[3];
                    // A report type without params does nothing. Example: ["exp", "Page_Home",
                    // {"bizId":"42"}, "reportHomeOpreation"] tracks the event, then sends a
                    // fatigue report for bizId 42.
                    if (null != utParams) {
                        if (TextUtils.equals(type,"reportAd")) {
                            String utLdArgs = utParams.getString("utLdArgs");
                            if (!TextUtils.isEmpty(utLdArgs)) {
                                AdEngine.getInstance().reportAdsExpose(utLdArgs, null);
                            }
                        } else if (TextUtils.equals(type, "reportHomeOpreation")) {
                            String bizId = utParams.getString("bizId");
                            if (!TextUtils.isEmpty(bizId)) {
                                MtopMilavanGlobalCngcfAdTiredReportRequest mtopMilavanGlobalCngcfAdTiredReportRequest = new MtopMilavanGlobalCngcfAdTiredReportRequest();
                                mtopMilavanGlobalCngcfAdTiredReportRequest.setFatigueType("1");
                                mtopMilavanGlobalCngcfAdTiredReportRequest.setBizId(bizId);
                                MtopBusiness mtopBusiness = CNMtopBusinessUtils.buildBusiness(mtopMilavanGlobalCngcfAdTiredReportRequest);
                                // No listener is registered, so the report's outcome is not
                                // observed.
                                mtopBusiness.startRequest();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace.
            MilavanLogger.e(TAG, "CNDxManager.DXEventListener#ggAppear error:" + e.getMessage());
        }
    }
}
