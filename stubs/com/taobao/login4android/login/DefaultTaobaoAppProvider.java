// Stand-in for the sign-in SDK's app description (com.taobao.login4android.login.DefaultTaobaoAppProvider).
package com.taobao.login4android.login;

import java.util.Locale;

public class DefaultTaobaoAppProvider {
    private String deviceId;
    private Locale language;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setLanguage(Locale language) {
        this.language = language;
    }

    public Locale getLanguage() {
        return language;
    }
}
