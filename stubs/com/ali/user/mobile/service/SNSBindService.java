// Stand-in for the AliUser login SDK's third-party account binding (com.ali.user.mobile.service.SNSBindService).
package com.ali.user.mobile.service;

import android.app.Activity;

import com.ali.user.mobile.model.CommonCallback;
import com.taobao.android.sns4android.SNSPlatform;

public interface SNSBindService {
    void bind(Activity activity, SNSPlatform platform, CommonCallback callback);
}
