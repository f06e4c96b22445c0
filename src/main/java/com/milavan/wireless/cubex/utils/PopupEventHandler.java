/*
 * Handles a touch event whose first argument is a JSON object. When its "code" equals
 * OTHER_SITE_WAITING_CODE, the "siteInfoList" array is converted to entities and shown in a site
 * selection dialog. Otherwise a non-empty "linkUrl" is opened through the Router. Any exception
 * along the way is caught and dropped.
 */
package com.milavan.wireless.cubex.utils;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.homepage.entity.HomeChoseAreaEntity;
import com.milavan.wireless.homepage.view.widget.HomeChoseAreaDialog;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.a_2;

import java.util.List;

import unnamed.TouchEventData;

/**
 * 站点选择弹窗或链接跳转事件处理
 */
public class PopupEventHandler extends a_2 {
    public static final long HANDLER_ID = 512220715892018275L;
    public static final String OTHER_SITE_WAITING_CODE = "OTHER_SITE_WAITING_HANDLE";

    @Override
    public void prepareBindEventWithArgs(Object[] data, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(data, dxRuntimeContext);
    }

    @Override
    public void handleEvent(TouchEventData touchEventData, Object[] data, DXRuntimeContext dxRuntimeContext) {
        // Any other argument shape leaves the event unhandled.
        if(data == null || data.length == 0 || !(data[0] instanceof JSONObject)){
            return;
        }
        try {
            JSONObject resultJson = (JSONObject) data[0];
            if (TextUtils.equals(resultJson.getString("code"), OTHER_SITE_WAITING_CODE)) {
                List<HomeChoseAreaEntity> stationInfoList = resultJson.getJSONArray("siteInfoList").toJavaList(HomeChoseAreaEntity.class);
                // The cast expects the runtime context's Context to be a FragmentActivity, whose
                // fragment manager the dialog needs. Any other context throws here, and the catch
                // below swallows it.
                FragmentActivity activity = (FragmentActivity) (dxRuntimeContext.getContext());
                // An empty or missing site list shows no dialog.
                if(stationInfoList != null && stationInfoList.size() > 0)
                    HomeChoseAreaDialog.showOptionDialog(activity.getSupportFragmentManager(),stationInfoList);
            } else {
                String linkUrl = resultJson.getString("linkUrl");
                if (!TextUtils.isEmpty(linkUrl)) {
                    Router.from(dxRuntimeContext.getContext()).toUri(linkUrl);
                }
            }
        } catch (Exception e) {
            String err = e.getMessage();
        }
    }
}
