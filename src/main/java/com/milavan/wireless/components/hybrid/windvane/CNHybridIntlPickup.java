/*
 * Lets a web page start a parcel pickup and later tells the page how it went. The page can route
 * to the overseas home page with a scan request, or show the pickup overlay in place, and both
 * routes read an optional stationId from the params. The plugin subscribes to EventBus in its
 * constructor and unsubscribes in onDestroy. Pickup events that arrive in between answer the last
 * stored page callback with "pick_lineup" or "pick_success".
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.event.PickupEnterLineupEvent;
import com.milavan.wireless.components.event.PickupSuccessEvent;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;
import com.milavan.wireless.homepage.view.activity.HomepageActivity;
import com.milavan.wireless.pickup.PickupManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CNHybridIntlPickup extends WVApiPlugin {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * 扫描取件
     */
    private final String ACTION_SCAN = "scanPickupAtHomePage";

    /**
     * 就地取件
     */
    private final String ACTION_ONE_KEY = "oneKeyPickupAtCurrentPage";

    /**
     * Callback of the most recent pickup request. A new request replaces it, and the null checks
     * drop any event that arrives before the first request.
     */
    private WVCallBackContext mCallback;

    /**
     * This registration pairs with the unregister in onDestroy; without it neither onEvent method
     * runs.
     */
    public CNHybridIntlPickup() {
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
        // Without a context neither routing nor the overlay can start, so the call is declined.
        if (mContext == null) {
            return false;
        }
        // Params are parsed before the action is checked; empty or non-JSON params give no
        // stationId.
        JSONObject paramsJson = null;
        try {
            paramsJson = JSON.parseObject(params);
        } catch (Exception e) {
            paramsJson = null;
        }
        String stationId = paramsJson == null ? null : paramsJson.getString("stationId");
        if (ACTION_SCAN.equals(action)) {
            mCallback = wvCallBackContext;
            Bundle bundle = new Bundle();
            // The flag asks the home page to start scanning when it opens; stationId may be null
            // when the params gave none.
            bundle.putBoolean(HomepageActivity.NEED_REQUEST_SCAN_PICKUP, true);
            bundle.putString("stationId", stationId);
            Router.from(mContext).withExtras(bundle).toUri(GuoGuoRouterUrls.HOME_PAGE_OVERSEA);
            return true;
        } else if (ACTION_ONE_KEY.equals(action)) {
            mCallback = wvCallBackContext;
            PickupManager.getInstance().showPickupOverlay(mContext, stationId);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs when the pickup enters a line-up. The stored callback is answered but kept, so a later
     * success event can still answer it.
     */
    public void onEvent(PickupEnterLineupEvent event) {
        Map result = new HashMap();
        result.put("result", "pick_lineup");
        String resultStr = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, result, null, true, null));
        if (mCallback != null) {
            mCallback.success(resultStr);
        }
    }

    public void onEvent(PickupSuccessEvent event) {
        Map result = new HashMap();
        result.put("result", "pick_success");
        String resultStr = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, result, null, true, null));
        if (mCallback != null) {
            mCallback.success(resultStr);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
