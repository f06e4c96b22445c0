/*
 * Gives web pages location services through five actions: a permission check, a location fix,
 * opening location settings, opening app settings, and reading the device country. Every action
 * except "getCurrentCountry" acts only when the webview's context is an Activity; the country
 * lookup needs mContext instead, and when its condition fails no callback is sent. Location
 * requests go through HybridLocationUtils, and each result is both returned to the caller and
 * broadcast to the page as the "cnLocationGot" event. execute returns true for every action.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.os.Build;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.app.CNWXFeaturesModuleUtil;
import com.milavan.wireless.components.hybrid.utils.HybridLocationUtils;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.ToastUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CNHybridLocationService extends WVApiPlugin{

    private final String ISLOCATIONENABLE_ACTION = "isLocationEnable";
    private final String GETLOCATION_ACTION = "getLocation";
    private final String GO_TO_LOCATION_SETTING_ACTION = "goToLocationSetting";
    /**
     * Name of the page event fired with every location result, so listeners that did not make the
     * request also receive it.
     */
    private final String WEB_CALLBACK = "cnLocationGot";
    private final String GO_TO_APP_SETTING_ACTION = "goToAppSetting";
    private final String GET_CURRENT_COUNTRY = "getCurrentCountry";

    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
        if (ISLOCATIONENABLE_ACTION.equals(action)){
            if (wvCallBackContext.getWebview().getContext() instanceof Activity) {
                boolean enable = HybridLocationUtils.locationPermissionEnable(wvCallBackContext.getWebview().getContext());
                Map data = new HashMap();
                data.put("enable", enable);
                wvCallBackContext.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null)));
            }
        }else if (GETLOCATION_ACTION.equals(action)){
            if (wvCallBackContext.getWebview().getContext() instanceof Activity) {
                try {
                    JSONObject paramsJson = JSON.parseObject(params);
                    // Missing or non-JSON params fail here or in parsing and end in the FAIL
                    // error. Absent booleans read as false, and an absent cacheTimeExpiration
                    // reads as 0.
                    boolean requestPermission = paramsJson.getBooleanValue("requestPermission");
                    boolean assignAccuracy = paramsJson.getBooleanValue("assignAccuracy");
                    Boolean useCache = paramsJson.getBoolean("useCache");
                    long cacheTimeExpiration = paramsJson.getLongValue("cacheTimeExpiration");
                    // Accuracy stays 10 unless assignAccuracy is true. Then the page's value is
                    // used, e.g. 50 passes 50, and no accuracy field passes 0.
                    float accuracy = 10;
                    // useCache is read boxed so that an absent value can default to true rather
                    // than false.
                    if (null == useCache) {
                        useCache = true;
                    }
                    if (assignAccuracy) {
                        accuracy = paramsJson.getFloatValue("accuracy");
                    }
                    HybridLocationUtils.getLocationWithPermission(new HybridLocationUtils.LocationListener() {
                        @Override
                        public void onGetLocation(CNGeoLocation2D location) {
                            Map data = new HashMap();
                            data.put("latitude", location.latitude);
                            data.put("longitude", location.longitude);
                            data.put("accuracy", location.accuracy);
                            data.put("locationType", location.locationType);
                            // A fix counts as found when either coordinate is non-zero: (0, 0)
                            // reports false, while (0, 12.5) reports true.
                            data.put("success", (location.latitude != 0 || location.longitude != 0));
                            String response = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null));
                            wvCallBackContext.success(response);
                            // The same JSON goes to the caller's callback and, through the event,
                            // to every listener on the page.
                            WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, response);
                        }
                    }, requestPermission,useCache,accuracy,cacheTimeExpiration, mContext ,params);
                }catch (Exception e){
                    wvCallBackContext.error(new WVResult(WVResult.FAIL));
                }
            }
        }else if (GO_TO_LOCATION_SETTING_ACTION.equals(action)){
            if (wvCallBackContext.getWebview().getContext() instanceof Activity){
                // Success is reported right after the settings screen is started, not after the
                // user returns.
                CNWXFeaturesModuleUtil.jumpToLocationSettingPage((Activity) wvCallBackContext.getWebview().getContext());
                HashMap data = new HashMap();
                wvCallBackContext.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null)));
            }
        }else if (GO_TO_APP_SETTING_ACTION.equals(action)){
            if (wvCallBackContext.getWebview().getContext() instanceof Activity){
                try {
                    // If the settings screen cannot be opened, a toast asks the user to open app
                    // settings by hand, and success is still reported below.
                    PermissionRationUtil.gotoPermissionSetting(wvCallBackContext.getWebview().getContext());
                }catch (Exception e){
                    ToastUtil.show(wvCallBackContext.getWebview().getContext(), "无法跳转到设置页面，请手动进入应用设置中");
                }
                HashMap data = new HashMap();
                wvCallBackContext.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null)));
            }
        }else if (GET_CURRENT_COUNTRY.equals(action)){
            if (mContext != null) {
                //获取设备国籍
                String country = "";
                // Android N and later expose a locale list whose first entry is the primary
                // locale; older versions only have the single locale field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    country = mContext.getResources().getConfiguration().getLocales().get(0).getCountry();
                } else {
                    country = mContext.getResources().getConfiguration().locale.getCountry();
                }

                // Fallback order: resource locale country, then the default locale country, then
                // "CN", so countryCode is never empty.
                if (TextUtils.isEmpty(country)) {
                    country = Locale.getDefault().getCountry();
                }

                if (TextUtils.isEmpty(country)) {
                    country = "CN";
                }

                Map data = new HashMap();
                data.put("countryCode", country);

                String response = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null));
                wvCallBackContext.success(response);
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Teardown is handed to the static HybridLocationUtils.destroy() rather than to
        // per-request state.
        HybridLocationUtils.destroy();
    }
}
