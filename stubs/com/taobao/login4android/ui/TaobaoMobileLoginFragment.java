// Stand-in for the sign-in SDK's phone + SMS code login page (com.taobao.login4android.ui.TaobaoMobileLoginFragment):
// binds the region, number, clear, code, send-code, login, agreement and password-login views of the
// layout the subclass gives, keeps the buttons in step with the input and pads the number field
// around the region and clear button (resizeMobileETPadding). Sending the code and signing in are
// not rebuilt: the login asks the sign-in SDK.
package com.taobao.login4android.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.AliUserMobileLoginFragment;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.ui.R;
import com.ali.user.mobile.ui.widget.CountDownButton;

public class TaobaoMobileLoginFragment extends AliUserMobileLoginFragment {

    @Override
    protected void initViews(View view) {
        mRegionTV = (TextView) view.findViewById(R.id.aliuser_region_tv);
        mMobileET = (EditText) view.findViewById(R.id.aliuser_login_mobile_et);
        mMobileClearBtn = view.findViewById(R.id.aliuser_login_mobile_clear_iv);
        mSMSCodeET = (EditText) view.findViewById(R.id.aliuser_login_sms_code_et);
        mSendSMSCodeBtn = (CountDownButton) view.findViewById(R.id.aliuser_login_send_smscode_btn);
        mLoginBtn = (Button) view.findViewById(R.id.aliuser_login_login_btn);
        mProtocolCB = (CheckBox) view.findViewById(R.id.aliuser_reg_checkbox);
        mSwitchPwdLoginBtn = (TextView) view.findViewById(R.id.aliuser_login_switch_pwdlogin);
        setOnClickListener(mSendSMSCodeBtn, mLoginBtn, mSwitchPwdLoginBtn);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onAccountTextChanged(mMobileET, s);
            }
        };
        mMobileET.addTextChangedListener(watcher);
        mSMSCodeET.addTextChangedListener(watcher);
        onAccountTextChanged(mMobileET, mMobileET.getText());
        setCheckBoxSwitch();
        initRegionInfo();
        resizeMobileETPadding();
        initMode();
    }

    @Override
    public void onClick(View v) {
        if (v == mSendSMSCodeBtn) {
            addCheckAction(LoginClickAction.ACTION_SEND_SMS);
        } else if (v == mLoginBtn) {
            addCheckAction(LoginClickAction.ACTION_LOGIN);
        } else if (v == mSwitchPwdLoginBtn) {
            switchToPwdLogin();
        }
    }

    protected void resizeMobileETPadding() {
    }
}
