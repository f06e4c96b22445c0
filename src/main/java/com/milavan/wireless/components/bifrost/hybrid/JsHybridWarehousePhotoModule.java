/*
 * Lets a hybrid page ask native code to fetch the warehouse photos of a parcel identified by
 * logisticsCode in its JSON param. showPhotoDialog checks the code, hands it to the
 * OutboundPhotoManager singleton, and answers success with no response code. A parse or request
 * exception is logged under TAG and answered with CNJSResponseError.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.outbound.OutboundPhotoManager;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.ToastUtil;

public class JsHybridWarehousePhotoModule extends JsHybridBaseModule {

    private static final String TAG = "JsHybridWarehousePhotoModule";

    @JSAsyncHybrid
    public void showPhotoDialog(String param, JsCallback callback) {
        try {
            JSONObject paramJson = JSONObject.parseObject(param);
            String logisticsCode = null;
            if (paramJson != null) {
                logisticsCode = paramJson.getString("logisticsCode");//包裹的物流单号
            }
            // A null param object, a missing key or an empty code shows the container's error
            // toast and returns before the callback is invoked.
            if (TextUtils.isEmpty(logisticsCode)) {
                ToastUtil.show(mContainerContext, mContainerContext.getResources().getString(R.string.cnintl_pickup_error_param));
                return;
            }
            OutboundPhotoManager.getInstance().requestWarehousePhotos(logisticsCode);
            callback.invoke(ProtocolHelper.getJsResponseData(true, null, null));
        } catch (Exception e) {
            MilavanLogger.e(TAG, "执行异常！！" + e.getMessage());
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @Override
    public String moduleName() {
        return "CNHybridWarehousePhoto";
    }
}
