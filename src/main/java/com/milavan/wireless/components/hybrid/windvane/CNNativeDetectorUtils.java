/*
 * Answers two bridge actions. "getModelInfo" collects the app version, OS release, device model,
 * serial, UT device id and network environment into a result model marked successful.
 * "isAppInstalled" reads "packageName" from the params and reports whether that app is installed.
 * Both serialize their model with fastjson and re-parse it as an org.json object for WVResult. Any
 * other action, or a missing context, returns false.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.os.Build;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.model.NativeDetectorAppInstalledData;
import com.milavan.wireless.components.hybrid.model.NativeDetectorResultData;
import com.milavan.wireless.components.hybrid.model.NativeDetectorResultModel;
import com.milavan.wireless.components.hybrid.utils.HybridNativeDetectorUtils;
import com.milavan.wireless.utils.AppUtils;
import com.ut.device.UTDevice;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hybrid JSBridge that reports device/app info and whether an app is installed.
 */
public class CNNativeDetectorUtils extends WVApiPlugin {
    private final String TAG = getClass().getSimpleName();
    private final String ACTION_GETMODEL_INFO = "getModelInfo";
    private final String ACTION_IS_APP_INSTALLED = "isAppInstalled";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (mContext == null) {
            return false;
        }
        if (ACTION_GETMODEL_INFO.equals(action)) {
            NativeDetectorResultModel model = new NativeDetectorResultModel();
            NativeDetectorResultData data = new NativeDetectorResultData();
            data.appVersion = AppUtils.getAppVerName(mContext);
            data.systemVersion = Build.VERSION.RELEASE;
            data.appPlatform = "Android";
            data.appModel = Build.MODEL;
            data.udid = Build.SERIAL;
            data.utdid = UTDevice.getUtdid(MilavanApplication.getInstance());
            data.netEnvironment = HybridNativeDetectorUtils.getInstance().getEnviroment();
            model.success = true;
            model.data = data;
            WVResult result = new WVResult();
            try {
                // If re-parsing fails, the exception is only printed and success is still sent,
                // with a result that has no data set.
                result.setData(new JSONObject(JSON.toJSONString(model)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.success(result);
            return true;
        } else if (ACTION_IS_APP_INSTALLED.equals(action)) {
            JSONObject jsonData = null;
            try {
                jsonData = new JSONObject(params);
                // optString does not throw when the key is missing, so only params that are not
                // valid JSON reach the error path.
                String packageName = jsonData.optString("packageName");
                NativeDetectorAppInstalledData model = new NativeDetectorAppInstalledData();
                model.appInstalled = AppUtils.isAppAvilible(mContext, packageName);
                WVResult result = new WVResult();
                result.setData(new JSONObject(JSON.toJSONString(model)));
                callback.success(result);
            } catch (JSONException e) {
                e.printStackTrace();
                // Invalid params are reported as an error, but true is still returned because the
                // action was handled.
                callback.error();
            }
            return true;
        }
        return false;
    }
}
