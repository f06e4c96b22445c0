// Stand-in for the AliUser login SDK's login actions (com.ali.user.mobile.login.ui.LoginClickAction):
// what a tap on a login screen asks for, held back by the agreement check until it is accepted.
package com.ali.user.mobile.login.ui;

public class LoginClickAction {
    public static final int ACTION_LOGIN = 1;
    public static final int ACTION_SEND_SMS = 2;
    public static final int ACTION_FACE = 3;
    public static final int ACTION_ALIPAY = 4;
    public static final int ACTION_REG = 5;
    public static final int ACTION_REG_SEND_EMAIL = 6;
}
