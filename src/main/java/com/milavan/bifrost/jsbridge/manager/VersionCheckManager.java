/*
 * Sends native interface version "2" to the JS side's checkVersionIsAvailable and returns its
 * "available" flag. When that flag is false, it also calls versionIsNotAvailable on the JS side
 * before returning.
 */
package com.milavan.bifrost.jsbridge.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.manager.config.BaseManagerConfig;

public class VersionCheckManager extends BaseManager {

    private static final String currentNativeInterfaceVersion = "2";

    public VersionCheckManager(BaseManagerConfig baseManagerConfig) {
        super(baseManagerConfig);
    }

    /**
     *  校验Native接口和JS端Bifrost Version是否兼容
     */
    public boolean checkInterfaceVersionIsAvailable() {

        // The reply is expected to be a JSON object string carrying "available" and
        // "jsInterfaceVersion".
        String jsVersionResult = invokeJSFunction("checkVersionIsAvailable", currentNativeInterfaceVersion);

        if (jsVersionResult != null && jsVersionResult.length() != 0) {

            JSONObject resultDic = JSON.parseObject(jsVersionResult);

            // getBooleanValue gives false when "available" is absent, which counts as
            // incompatible.
            boolean isAvailable = resultDic.getBooleanValue("available");
            String jsInterfaceVersion = resultDic.getString("jsInterfaceVersion");
            if (jsInterfaceVersion == null) {
                jsInterfaceVersion = "undefined";
            }

            if (!isAvailable) {
                String errorMessage = "当前NativeInterface和JSInterface不兼容，请检查。NativeInterfaceVersion -> " + currentNativeInterfaceVersion + "  JsInterfaceVersion -> " + jsInterfaceVersion;
                invokeJSFunction("versionIsNotAvailable");
            }
            return isAvailable;
        }

        // A null or empty reply from JS is treated as incompatible.
        return false;
    }


    @Override
    protected String managerName() {
        return "BifrostVersionManager";
    }

    @Override
    protected void initJsObject() {

    }
}
