// Stand-in for the AliUser login SDK's Huawei account service (com.ali.user.mobile.service.HuaweiService),
// which the host registers in ServiceFactory; none is registered here, as Huawei sign-in is not rebuilt.
package com.ali.user.mobile.service;

import android.app.Activity;

import com.ali.user.mobile.callback.CommonDataCallback;

public interface HuaweiService {
    void launchAuth(Activity activity, CommonDataCallback callback);
}
