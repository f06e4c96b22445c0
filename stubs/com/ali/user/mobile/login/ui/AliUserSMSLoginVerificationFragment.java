// Stand-in for the AliUser login SDK's SMS code page (com.ali.user.mobile.login.ui.AliUserSMSLoginVerificationFragment):
// the page a login page adds for the number it was given (argument "loginParam", JSON; its source
// page is loginParam.loginSourcePage). Its login button asks for the login through the agreement
// check; checking the code is not rebuilt, so the sign-in SDK answers as for any login.
package com.ali.user.mobile.login.ui;

import android.os.Bundle;
import android.view.View;

import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.ui.R;
import com.alibaba.fastjson.JSON;

public class AliUserSMSLoginVerificationFragment extends BaseLoginFragment {
    protected LoginParam loginParam;
    protected String mOutterSourcePage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String param = getArguments() == null ? null : getArguments().getString("loginParam");
        loginParam = param == null ? null : JSON.parseObject(param, LoginParam.class);
        mOutterSourcePage = loginParam == null ? null : loginParam.loginSourcePage;
    }

    @Override
    protected void initViews(View view) {
        bindLoginButton(view, LoginClickAction.ACTION_LOGIN);
    }
}
