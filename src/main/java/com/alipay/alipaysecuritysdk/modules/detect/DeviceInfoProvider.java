/*
 * Source of device details and cached tokens keyed by app id. SdkContext starts with
 * DefaultDeviceInfoProvider, and its public field can be reassigned to another implementation.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.model.TokenResult;

import java.util.Map;

public interface DeviceInfoProvider {
    TokenResult getTokenResultFromCache(String appId) throws APSecException;
    Map<String, String> getSimpleDeviceInfo(Context context);
    String getLocalToken(String appId);
    void updateCollecterCode(Context context, String token);
}
