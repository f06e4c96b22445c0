/*
 * Exposes a one-key pickup action to JavaScript under the module name CNHybridPickup. It reads a
 * station id from the JSON argument, asks the pickup manager to show its overlay in the container
 * context, and reports success or failure through the callback.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.core.R;
import com.milavan.wireless.pickup.PickupManager;
import com.milavan.wireless.utils.ToastUtil;

public class JsHybridPickupModule extends JsHybridBaseModule {


    /**
     * 一键取货
     */
    @JSAsyncHybrid
    public void oneKeyPickup(String param, JsCallback jsCallback) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(param);
            String stationId = null;
            if (jsonObject != null) {
                stationId = jsonObject.getString("stationId");
            }
            // When the parsed JSON is null or has no non-empty stationId, an error toast is shown
            // and the method returns without invoking jsCallback, so the JS caller gets no
            // response at all.
            if (TextUtils.isEmpty(stationId)) {
                ToastUtil.show(mContainerContext, mContainerContext.getResources().getString(R.string.cnintl_pickup_error_param));
                return;
            }

            PickupManager.getInstance().showPickupOverlay(mContainerContext, stationId);
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, null));
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, null));
        }
    }

    @Override
    public String moduleName() {
        return "CNHybridPickup";
    }
}
