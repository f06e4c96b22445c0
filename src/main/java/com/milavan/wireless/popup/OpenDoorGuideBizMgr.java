/*
 * Requests an ad placement for an open-door guide and shows OpenDoorGuideDialog with the first
 * returned entry, but only while the app's notifications are switched off. Every path that shows
 * nothing calls the optional NoPopupCallBack. These paths are notifications being on, a failed
 * request, an empty or incomplete reply, or an exception.
 */
package com.milavan.wireless.popup;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.popup.entity.OpenDoorGuideModel;
import com.milavan.wireless.popup.view.OpenDoorGuideDialog;
import com.milavan.wireless.utils.NotificationUtil;

/**
 * 负责开门弹窗的请求
 */
public class OpenDoorGuideBizMgr {
    private static final String TAG = "OpenDoorGuideBizMgr";

    private static OpenDoorGuideBizMgr instance = new OpenDoorGuideBizMgr();

    private OpenDoorGuideBizMgr() {
    }

    public static OpenDoorGuideBizMgr getInstance() {
        return instance;
    }

    /**
     * callback may be null, and each no-dialog path checks it before calling. The listener keeps a
     * reference to activity and uses it after this method returns.
     */
    public void showOpenDoorGuide(final Activity activity, final PopupBizMgr.NoPopupCallBack callback) {
        if (!NotificationUtil.getInstance().isNotificationEnabled(activity)) {//通知栏开关状态为关闭状态
            // 请求广告接口
            AdRequest request = new AdRequest();
            request.pit = 2398;
            request.appName = "GuoGuo";
            AdEngine.getInstance().getAdInfoByPitIdWithJson(request, new GetAdInfoJsonListener() {
                @Override
                public void notifyAdUpdate(String json) {
                    try {
                        JSONArray jsonArray = JSONArray.parseArray(json);
                        // Both adUtArgs and pic_url must be non-empty before the first entry is
                        // mapped to OpenDoorGuideModel. Otherwise control falls through to the
                        // callback.
                        if (jsonArray != null && jsonArray.size() > 0 && jsonArray.getJSONObject(0) != null && !TextUtils.isEmpty(jsonArray.getJSONObject(0).getString("adUtArgs")) && !TextUtils.isEmpty(jsonArray.getJSONObject(0).getString("pic_url"))) {
                            OpenDoorGuideModel openDoorGuideModel = jsonArray.getJSONObject(0).toJavaObject(OpenDoorGuideModel.class);
                            OpenDoorGuideDialog openDoorGuideDialog = new OpenDoorGuideDialog(activity, openDoorGuideModel);
                            openDoorGuideDialog.show();
                            // Returning skips the no-data callback once the dialog is shown.
                            return;
                        }
                    } catch (Exception e) {
                        // An exception from parsing, mapping or showing the dialog is logged, then
                        // treated as no data.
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
            if (callback != null) {
                callback.noPopupData();
            }
        }

    }
}
