// Stand-in for the AliUser login SDK's carrier number-authentication service
// (com.ali.user.mobile.service.NumberAuthService): the masked number of this phone's SIM and the
// login with it, and the carrier's agreement (protocolName, protocolURL). No carrier SDK is in this app, so none is registered.
package com.ali.user.mobile.service;

import android.content.Context;

import com.ali.user.mobile.callback.CommonDataCallback;
import com.ali.user.mobile.model.CommonCallback;

import java.util.Map;

public interface NumberAuthService {
    void getLoginMaskPhone(int timeoutMillis, CommonDataCallback callback);

    void login(Context context, Map<String, String> params, CommonCallback callback);

    Map<String, Object> getAuthInfoMap();
}
