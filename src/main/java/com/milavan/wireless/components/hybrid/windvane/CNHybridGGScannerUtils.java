/*
 * Opens the scanner page for the "jumpScannerPage" bridge call and relays its result back to the
 * page. execute stores the callback and routes to GuoGuoRouterUrls.HUOYAN for a result, using
 * request code GG_SCNNER and tagging the launch with comeFrom = GGScanner. The host must forward
 * onActivityResult to this plugin for the reply to arrive.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;

import java.util.HashMap;
import java.util.Map;

public class CNHybridGGScannerUtils extends WVApiPlugin {

    public static final String GG_SCANNER_PAGE = "GGScanner";

    /**
     * Request code that onActivityResult matches to pick out the scanner's result.
     */
    public static final int GG_SCNNER = 17;

    private WVCallBackContext mCallback;
    private final String ACTION = "jumpScannerPage";
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (mContext == null) {
            return false;
        }

        if (ACTION.equals(action)) {
            // Kept in a field because the answer arrives later in onActivityResult, not during
            // this call.
            mCallback = callback;
            try {
                Bundle extras = new Bundle();
                extras.putString("comeFrom", GG_SCANNER_PAGE);
                Router.from(mContext).withExtras(extras).forResult(GG_SCNNER).toUri(GuoGuoRouterUrls.HUOYAN);
            }catch (Exception e){

            }
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results with other request codes, or arriving when no callback is stored, are ignored.
        if (GG_SCNNER != requestCode || mCallback == null) {
            return;
        }
        // Only an OK result with an intent carries the scanned text under "result"; any other
        // outcome still answers success, but with no payload map.
        if (Activity.RESULT_OK == resultCode && null != intent) {
            Map<String, Object> map = new HashMap<>();
            map.put("result", intent.getStringExtra("result"));
            String response = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                    CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
            mCallback.success(response);
        } else {
            String response = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                    CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
            mCallback.success(response);
        }
    }
}
