// Stand-in for the sign-in SDK's face login page for a remembered account
// (com.taobao.login4android.ui.TaobaoFaceLoginFragment): binds the account line, the password and SMS
// links and the login button of the layout the subclass gives; with a remembered account (the login
// screen's mHistoryAccount) it is in history mode and shows that account (switchToHistoryMode).
// The face check is not rebuilt: the login goes through the agreement check and no further; the
// avatar is not loaded.
package com.taobao.login4android.ui;

import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.BaseLoginFragment;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.ui.R;

public class TaobaoFaceLoginFragment extends BaseLoginFragment {
    protected String mCurrentSelectedAccount;
    protected TextView mShowIdTextView;
    protected TextView mPwdLoginTextView;
    protected TextView mSMSLoginTextView;

    @Override
    protected void initViews(View view) {
        mShowIdTextView = (TextView) view.findViewById(R.id.aliuser_login_show_id_tv);
        mPwdLoginTextView = (TextView) view.findViewById(R.id.aliuser_scan_switch_pwd);
        mSMSLoginTextView = (TextView) view.findViewById(R.id.aliuser_scan_switch_sms);
        bindLoginButton(view, LoginClickAction.ACTION_FACE);
        setOnClickListener(mPwdLoginTextView, mSMSLoginTextView);
        if (mUserLoginActivity != null && mUserLoginActivity.mHistoryAccount != null) {
            isHistoryMode = true;
            switchToHistoryMode(mUserLoginActivity.mHistoryAccount);
        }
    }

    protected void switchToHistoryMode(HistoryAccount history) {
    }

    protected void updateAvatar(String url) {
    }

    protected void showBottomMenu() {
        showMoreLoginBottomMenu();
    }
}
