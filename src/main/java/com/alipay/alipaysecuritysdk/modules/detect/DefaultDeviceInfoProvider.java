/*
 * Default DeviceInfoProvider that SdkContext installs. It builds a small map of fixed labels, OS
 * details from android.os.Build and, when a Context is given, app details. Its token methods
 * return empty results, and the collector-code update does nothing.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.model.TokenResult;

import java.util.HashMap;
import java.util.Map;

public final class DefaultDeviceInfoProvider implements DeviceInfoProvider {
    @Override
    public final TokenResult getTokenResultFromCache(String appId) throws APSecException {
        // A fresh, empty result is returned on every call; no cache is read.
        return new TokenResult();
    }

    @Override
    public final Map<String, String> getSimpleDeviceInfo(Context context) {
        Map<String, String> info = new HashMap<>();
        info.put("AE1", "android");
        info.put("AE10", android.os.Build.MODEL);
        info.put("AE12", android.os.Build.VERSION.RELEASE);
        info.put("AA3", "APPSecuritySDK-OVERSEA");
        info.put("AA4", "P8.0.0.20231010");
        // Without a Context, only the OS and fixed entries are filled, so callers may pass null
        // and get a shorter map.
        if (context != null) {
            info.put("AA2", AppUtils.getAppInfo(context));
            info.put("AA1", context.getPackageName());
        }
        info.put("AE13", android.os.Build.VERSION.SDK);
        return info;
    }

    @Override
    public final String getLocalToken(String appId) {
        return "";
    }

    @Override
    public final void updateCollecterCode(Context context, String token) {
    }
}
