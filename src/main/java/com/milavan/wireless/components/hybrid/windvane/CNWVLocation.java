package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.hybrid.utils.HybridLocationUtils;
import com.milavan.wireless.location.CNGeoLocation2D;

/**
 * The app's WVLocation plugin: getLocation answers the device position under "coords", asking
 * for the location permission when it is missing; no fix answers a failure.
 */
public class CNWVLocation extends WVApiPlugin {
    private static final String ACTION_GET_LOCATION = "getLocation";
    private static final float DEFAULT_ACCURACY = 10;

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        if (!ACTION_GET_LOCATION.equals(action) || mContext == null) {
            return false;
        }
        HybridLocationUtils.getLocationWithPermission(new HybridLocationUtils.LocationListener() {
            @Override
            public void onGetLocation(CNGeoLocation2D location) {
                // (0, 0) is the empty location answered for no permission, no provider or no fix,
                // so it reports a failure; a real fix at exactly that point does too.
                if (location == null || (location.latitude == 0 && location.longitude == 0)) {
                    callback.error();
                    return;
                }
                JSONObject coords = new JSONObject();
                coords.put("latitude", location.latitude);
                coords.put("longitude", location.longitude);
                coords.put("accuracy", location.accuracy);
                WVResult result = new WVResult();
                result.addData("coords", coords);
                callback.success(result);
            }
        }, true, true, DEFAULT_ACCURACY, 0, mContext, params);
        // Returns true at once; the answer comes later through the callback.
        return true;
    }
}
