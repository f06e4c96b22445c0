// Stand-in for the Alipay security SDK's device-security-info builder (com.alipay.alipaysecuritysdk.modules.x): the
// SDK's simple device info with the caller's country and type, as JSON text.
package com.alipay.alipaysecuritysdk.modules.x;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public final class DevInfoProvider {
    private static final DevInfoProvider INSTANCE = new DevInfoProvider();

    public static DevInfoProvider getInstance() {
        return INSTANCE;
    }

    public String buildDevSecInfo(Context context, String countryFrom, int cType) {
        Map<String, String> info = com.alipay.alipaysecuritysdk.modules.detect.SdkContext.getInstance()
                .deviceInfoProvider.getSimpleDeviceInfo(context);
        JSONObject json = new JSONObject(info);
        try {
            json.put("countryFrom", countryFrom == null ? "" : countryFrom);
            json.put("cType", cType);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
