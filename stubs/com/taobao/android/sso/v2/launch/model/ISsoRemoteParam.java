// Stand-in for the single-sign-on SDK's request parameters (com.taobao.android.sso.v2.launch.model.ISsoRemoteParam).
package com.taobao.android.sso.v2.launch.model;

public interface ISsoRemoteParam {
    String getTtid();
    String getDeviceId();
    String getAppKey();
    String getApdid();
    String getUmidToken();
    String getAtlas();
}
