// Stand-in for the sign-in SDK's one-tap (SIM number) login page (com.taobao.login4android.ui.TaobaoOneKeyLoginFragment):
// binds the login button, agreement box and the divider beside the Alipay entry of the layout the
// subclass gives; the login goes through the agreement check to the sign-in SDK, the carrier's
// number check is not rebuilt. getSMSVerificationFragment is the code page a subclass puts in place
// of the SDK's own.
package com.taobao.login4android.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;

import com.ali.user.mobile.login.ui.AliUserSMSLoginVerificationFragment;
import com.ali.user.mobile.login.ui.BaseLoginFragment;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.ui.R;

public class TaobaoOneKeyLoginFragment extends BaseLoginFragment {
    protected View dividerView;

    @Override
    protected void initViews(View view) {
        dividerView = view.findViewById(R.id.aliuser_login_alipay_login_divider);
        bindLoginButton(view, LoginClickAction.ACTION_LOGIN);
        mProtocolCB = (CheckBox) view.findViewById(R.id.aliuser_reg_checkbox);
        setCheckBoxSwitch();
    }

    protected Fragment getSMSVerificationFragment() throws IllegalAccessException, java.lang.InstantiationException {
        return new AliUserSMSLoginVerificationFragment();
    }
}
