// Stand-in for the AliUser login SDK's remembered-Alipay-account page
// (com.ali.user.mobile.login.ui.AliUserAlipayHistoryFragment): with a remembered account (the login
// screen's mHistoryAccount) it is in history mode and lets switchMode pick which other logins show;
// the "more" button opens the menu of other logins. The login goes through the agreement check to
// Alipay sign-in, which is not rebuilt.
package com.ali.user.mobile.login.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.ui.R;

public class AliUserAlipayHistoryFragment extends BaseLoginFragment {
    protected boolean pwdLoginEnable;
    protected boolean faceLoginEnable;
    protected boolean smsLoginEnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
    }

    public void initParams() {
        isHistoryMode = mUserLoginActivity != null && mUserLoginActivity.mHistoryAccount != null;
    }

    @Override
    protected void initViews(View view) {
        mSwitchMoreLoginBtn = (TextView) view.findViewById(R.id.aliuser_login_switch_more_login);
        bindLoginButton(view, LoginClickAction.ACTION_ALIPAY);
        setOnClickListener(mSwitchMoreLoginBtn);
        if (isHistoryMode) {
            switchMode(true, mUserLoginActivity.mHistoryAccount);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mSwitchMoreLoginBtn) {
            showMoreLoginBottomMenu();
        }
    }

    protected void switchMode(boolean isHaveAccount, HistoryAccount account) {
    }
}
