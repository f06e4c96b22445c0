/*
 * Starts a request for the warehouse photos of a shipment whose logistics code is sent from a web
 * page. When "logisticsCode" is missing or empty, the user sees a toast and the page gets an
 * error. Otherwise the request goes to the outbound photo manager singleton, and the page gets a
 * plain success at once. Exceptions become an error reply, and only unknown actions return false.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.web.R;
import com.milavan.wireless.components.outbound.OutboundPhotoManager;
import com.milavan.wireless.utils.ToastUtil;

public class CNHybridWarehousePhoto extends WVApiPlugin {

    /**
     * 展示运单的仓库照片
     */
    private static final String ACTION_SHOW_PHOTO_DIALOG = "showPhotoDialog";

    @Override
    public boolean execute(String action, String param, final WVCallBackContext wvCallBackContext) {
        if (ACTION_SHOW_PHOTO_DIALOG.equals(action)) {
            try {
                //获得运单号码
                JSONObject jsonObject = JSONObject.parseObject(param);
                String logisticsCode = null;
                if (jsonObject != null) {
                    logisticsCode = jsonObject.getString("logisticsCode");
                }
                // A null params object leaves the code null and lands here as well.
                if (TextUtils.isEmpty(logisticsCode)) {
                    ToastUtil.show(mContext, mContext.getResources().getString(R.string.cnintl_pickup_error_param));
                    wvCallBackContext.error(new WVResult("参数错误"));
                    return true;
                }
                // Success is reported as soon as the request is started, not when the photos
                // arrive or are shown.
                OutboundPhotoManager.getInstance().requestWarehousePhotos(logisticsCode);

                wvCallBackContext.success();
            } catch (Exception e) {
                wvCallBackContext.error(new WVResult("参数转换错误:" + e.getMessage()));
            }
            return true;
        }
        return false;
    }

}
