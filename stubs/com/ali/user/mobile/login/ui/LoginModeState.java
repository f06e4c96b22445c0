// Stand-in for the AliUser login SDK's recommend-login modes (com.ali.user.mobile.login.ui.LoginModeState):
// for each way to log in, which parts of the recommend page show, the login button's text and the
// name of the mode in the switch link (0: no link to it).
package com.ali.user.mobile.login.ui;

import android.view.View;

import com.ali.user.mobile.ui.R;

public enum LoginModeState {
    /** The account is typed in, before a way to log in is picked. */
    LOCATION(View.GONE, View.GONE, View.GONE, View.GONE, R.string.aliuser_next_step, 0),
    PASSWORD(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, R.string.aliuser_login, R.string.aliuser_login_pwd_login),
    SMS_LOGIN(View.VISIBLE, View.GONE, View.GONE, View.GONE, R.string.aliuser_send_code, R.string.aliuser_login_sms_login),
    /** This phone's own number (one-tap); its number-auth agreement shows. */
    SIM_LOGIN(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, R.string.aliuser_onekey_login, R.string.aliuser_onekey_login);

    public final int regionTVVisibility;
    public final int rightFuncTVVisibility;
    public final int protocolVisibility;
    public final int passwordVisibility;
    public final int loginBtnText;
    public final int loginModeName;

    LoginModeState(int regionTVVisibility, int rightFuncTVVisibility, int protocolVisibility, int passwordVisibility,
                   int loginBtnText, int loginModeName) {
        this.regionTVVisibility = regionTVVisibility;
        this.rightFuncTVVisibility = rightFuncTVVisibility;
        this.protocolVisibility = protocolVisibility;
        this.passwordVisibility = passwordVisibility;
        this.loginBtnText = loginBtnText;
        this.loginModeName = loginModeName;
    }
}
