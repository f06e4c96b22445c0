/*
 * Requests a push-guide ad placement with a scene condition and shows PushGuideDialog with the
 * first returned entry, only while notifications are off. The JSON listener parses the reply and
 * requires adUtArgs and pictureUrl. It then maps the entry to PushGuideModel and shows the dialog.
 * Otherwise it reports no data through the optional NoPopupCallBack.
 */
package com.milavan.wireless.popup;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.popup.entity.PushGuideModel;
import com.milavan.wireless.utils.NotificationUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.PushGuideDialog;

/**
 * 负责推送引导弹窗的请求
 */
public class PushGuideBizMgr {
    private static final String TAG = "PushGuideBizMgr";

    private static PushGuideBizMgr instance = new PushGuideBizMgr();

    private PushGuideBizMgr() {
    }

    public static PushGuideBizMgr getInstance() {
        return instance;
    }

    /**
     * Variant without a callback, so a no-data outcome is not reported.
     */
    public void showPushGuide(Activity activity) {
        requestPushGuide(activity, null);
    }

    public void requestPushGuide(final Activity activity, final PopupBizMgr.NoPopupCallBack callback) {
        if (!NotificationUtil.getInstance().isNotificationEnabled(activity)) {//通知栏开关状态为关闭状态
            AdRequest request = new AdRequest();
            request.pit = 2036;
            request.appName = "GuoGuo";
            // The option map is serialized and wrapped, so condition becomes
            // {"option":{"sceneCode":"1"}}.
            Map<String, String> option = new HashMap<>();
            option.put("sceneCode", "1");

            String condition = "{\"option\":" + JSON.toJSONString(option) + "}";

            request.condition = condition;

            AdEngine.getInstance().getAdInfoByPitIdWithJson(request, new GetAdInfoJsonListener() {
                @Override
                public void notifyAdUpdate(String json) {
                    try {
                        JSONArray jsonArray = JSONArray.parseArray(json);
                        // If adUtArgs or pictureUrl is empty, no dialog is shown. The entry
                        // becomes a PushGuideModel only once both are present.
                        if (jsonArray != null && jsonArray.size() > 0 && jsonArray.getJSONObject(0) != null && !TextUtils.isEmpty(jsonArray.getJSONObject(0).getString("adUtArgs")) && !TextUtils.isEmpty(jsonArray.getJSONObject(0).getString("pictureUrl"))) {
                            PushGuideModel pushGuideModel = jsonArray.getJSONObject(0).toJavaObject(PushGuideModel.class);
                            PushGuideDialog pushGuideDialog = new PushGuideDialog(activity, pushGuideModel);
                            pushGuideDialog.show();
                            return;
                        }
                    } catch (Exception e) {
                        // Any exception while parsing, mapping or showing is logged, then handled
                        // as no data below.
                        MilavanLogger.e(TAG, e.getMessage());
                    }

                    if (callback != null) {
                        callback.noPopupData();
                    }
                }

                @Override
                public void onFail(int errorCode, int statusCode, String msg) {
                    if (callback != null) {
                        callback.noPopupData();
                    }
                }
            });
        } else {
            // With notifications already on, no request is made and the callback fires right away.
            if (callback != null) {
                callback.noPopupData();
            }
        }
    }
}
