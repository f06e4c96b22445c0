/*
 * Answers synchronous device and user queries from hybrid pages under the module name
 * CNJSContextNativeDetector. Each method fills a map from Build, the app's utility classes and
 * mContainerContext, then wraps it with ProtocolHelper as a success response. isAppInstalled is
 * the only method that reads param, and it parses it with org.json rather than fastjson. It is
 * also the only one with a failure response.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.os.Build;

import com.alibaba.analytics.core.network.NetworkUtil;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.utils.HybridNativeDetectorUtils;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsNativeDetectorModule extends JsHybridBaseModule {

    /**
     * 获取APP基础信息
     *
     * @param param : 无
     */
    @JSSyncHybrid
    public Map getModelInfo(String param) {
        // Bar and screen sizes are reported twice: in dip via px2dip with the context, and in the
        // Unify keys via px2ap.
        Map<String, Object> data = new HashMap<>();
        data.put("appVersion", AppUtils.getAppVerName(mContainerContext));
        data.put("systemVersion", Build.VERSION.RELEASE);
        data.put("appPlatform", "Android");
        data.put("appModel", Build.MODEL);
        // udid carries Build.SERIAL exactly as the platform reports it.
        data.put("udid", Build.SERIAL);
        data.put("networkAvailable", NetworkUtil.isConnectInternet(mContainerContext));
        data.put("netEnvironment", HybridNativeDetectorUtils.getInstance().getEnviroment());
        data.put("statusBarHeight", DensityUtil.px2dip(mContainerContext, DensityUtil.getStatusBarHeight(mContainerContext)));
        data.put("statusBarUnifyHeight", DensityUtil.px2ap(DensityUtil.getStatusBarHeight(mContainerContext)));
        data.put("bottomBarHeight", DensityUtil.px2dip(mContainerContext, DensityUtil.getNavigationBarHeight(mContainerContext)));
        data.put("isBottomBarShow", DensityUtil.isNavigationBarShow(mContainerContext));
        // deviceHeight adds the status bar and navigation bar heights to heightPixels from the
        // screen metrics. For example, 72 + 144 + 2016 px gives 2232 px before conversion.
        float height = DensityUtil.getStatusBarHeight(mContainerContext) + DensityUtil.getNavigationBarHeight(mContainerContext) + DensityUtil.getScreenMetrics().heightPixels;
        data.put("deviceHeight", DensityUtil.px2dip(mContainerContext, height));
        data.put("deviceWidth", DensityUtil.px2dip(mContainerContext, DensityUtil.getScreenMetrics().widthPixels));
        data.put("deviceUnifyHeight", DensityUtil.px2ap(height));

        return ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess);
    }

    /**
     * 判断应用是否安装
     *
     * @param param :{packageName:string}
     */
    @JSSyncHybrid
    public Map isAppInstalled(String param) {
        Map<String, Object> data = new HashMap<>();
        try {
            // Malformed JSON throws JSONException, which is caught below and falls through to the
            // false CNJSResponseError response.
            JSONObject paramJSONObject = new JSONObject(param);
            // optString does not throw when packageName is missing, so the install check still
            // runs with its default value.
            String packageName = paramJSONObject.optString("packageName");

            data.put("appInstalled", AppUtils.isAppAvilible(mContainerContext, packageName));
            return ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError);
    }

    @JSSyncHybrid
    public Map getUserInfo(String param) {
        Map<String, Object> data = new HashMap<>();
        // userId is returned as RuntimeUtils gives it, with no null check, under a success code.
        data.put("userId", RuntimeUtils.getInstance().getUserId());

        return ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess);
    }

    @Override
    public String moduleName() {
        return "CNJSContextNativeDetector";
    }
}
