// Stand-in for the AliUser login SDK's Alipay device-token holder (com.ali.user.mobile.info.AlipayInfo).
// The Alipay device-id service is not rebuilt: no token is held.
package com.ali.user.mobile.info;

public class AlipayInfo {
    private static final AlipayInfo INSTANCE = new AlipayInfo();

    public static AlipayInfo getInstance() {
        return INSTANCE;
    }

    public String getApdid() {
        return null;
    }

    public String getApdidToken() {
        return null;
    }

    public void getApdidToken(com.ali.user.mobile.callback.DataCallback<String> callback) {
        callback.result(getApdidToken());
    }
}
