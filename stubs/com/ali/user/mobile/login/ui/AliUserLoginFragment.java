// Stand-in for the AliUser login SDK's account + password login fragment
// (com.ali.user.mobile.login.ui.AliUserLoginFragment): binds the account, password, region, login
// and agreement views of the layout the subclass gives (the login button asks for a login through
// the agreement check), then the agreement text, then picks the page's mode (initMode): the
// remembered account (history) or a new one. Its switch buttons lead to the SMS page, the menu of
// other logins and the face login.
package com.ali.user.mobile.login.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.ui.R;

public class AliUserLoginFragment extends BaseLoginFragment {
    protected EditText mAccountET;
    protected EditText mPasswordET;
    protected boolean isForceNormalMode;
    protected TextView mSwitchSmsLoginBtn;
    protected LinearLayout mFirstLoginLL;
    protected LinearLayout mHistoryLoginLL;

    @Override
    protected void initViews(View view) {
        mAccountET = (EditText) view.findViewById(R.id.aliuser_login_account_et);
        mPasswordET = (EditText) view.findViewById(R.id.aliuser_login_password_et);
        mRegionTV = (TextView) view.findViewById(R.id.aliuser_region_tv);
        bindLoginButton(view, LoginClickAction.ACTION_LOGIN);
        mProtocolCB = (CheckBox) view.findViewById(R.id.aliuser_reg_checkbox);
        mSwitchSmsLoginBtn = (TextView) view.findViewById(R.id.aliuser_login_switch_smslogin);
        mSwitchMoreLoginBtn = (TextView) view.findViewById(R.id.aliuser_login_switch_more_login);
        mSwitchFaceLoginBtn = (TextView) view.findViewById(R.id.aliuser_login_switch_face_login);
        mFirstLoginLL = (LinearLayout) view.findViewById(R.id.aliuser_first_login_ll);
        mHistoryLoginLL = (LinearLayout) view.findViewById(R.id.aliuser_history_login_ll);
        if (mRegTV == null) {
            mRegTV = (TextView) view.findViewById(R.id.aliuser_reg_tv);
        }
        setOnClickListener(mRegionTV, mSwitchSmsLoginBtn, mSwitchMoreLoginBtn, mSwitchFaceLoginBtn);
        setCheckBoxSwitch();
        generateProtocol(null, null);
        initRegionInfo();
        initMode();
    }

    @Override
    public void onClick(View v) {
        if (v == mSwitchSmsLoginBtn) {
            switchToSmsLogin();
        } else if (v == mSwitchMoreLoginBtn) {
            showMoreLoginBottomMenu();
        } else if (v == mSwitchFaceLoginBtn) {
            addCheckAction(LoginClickAction.ACTION_FACE);
        }
    }

    protected void generateProtocol(String protocol1, String protocol2) {
    }

    protected void initMode() {
        switchMode(isHistoryMode, null);
    }

    protected void switchMode(boolean isHistoryMode, HistoryAccount historyAccount) {
    }

    /** The remembered account fills the account field, and the page shows its history mode. */
    protected void switchToHistoryMode(HistoryAccount historyAccount) {
        if (mAccountET != null) {
            mAccountET.setText(historyAccount.userInputName);
        }
        switchMode(true, historyAccount);
    }

    /** Hooks before the password or the account is changed. */
    protected void beforePasspordChange() {
    }

    protected void beforeAccountChange() {
    }
}
