// Stand-in for the AliUser login SDK's phone + SMS code login fragment
// (com.ali.user.mobile.login.ui.AliUserMobileLoginFragment). The subclass binds the views; this
// keeps the login and send-code buttons in step with the input, runs the send-code countdown and
// switches to the password login. Sending an SMS and signing in are not rebuilt.
package com.ali.user.mobile.login.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.ui.widget.CountDownButton;

public class AliUserMobileLoginFragment extends BaseLoginFragment {
    protected EditText mMobileET;
    protected EditText mSMSCodeET;
    protected CountDownButton mSendSMSCodeBtn;
    protected LinearLayout mRootView;
    protected LinearLayout mLoginBtnShadow;
    protected View mMobileClearBtn;
    protected View mVoiceRR;
    protected TextView mMobileTV;
    protected TextView mVoiceTV;
    protected TextView mSwitchPwdLoginBtn;
    protected TextWatcher mMobileTextWatcher;
    protected TextWatcher mSmsCodeTextWatcher;
    protected final MobileLoginPresenter mMobileLoginPresenter = new MobileLoginPresenter();
    protected boolean hasSendSms;
    protected boolean isVoice;
    protected boolean needAdaptElder;

    /** The SDK's presenter of this screen: its RPCs are not rebuilt. */
    public static class MobileLoginPresenter {
        public void onStart() {
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }

    public void initMode() {
        switchMode(isHistoryMode, null);
    }

    public void switchMode(boolean isHistory, HistoryAccount account) {
    }

    public void setLoginAccountInfo(String account) {
        if (mMobileET != null) {
            mMobileET.setText(account);
        }
    }

    /** The send-code button needs a number, the login button a number and a code. */
    public void onAccountTextChanged(EditText editText, CharSequence text) {
        boolean hasMobile = mMobileET != null && !TextUtils.isEmpty(mMobileET.getText());
        boolean hasCode = mSMSCodeET != null && !TextUtils.isEmpty(mSMSCodeET.getText());
        if (mSendSMSCodeBtn != null && !mSendSMSCodeBtn.isCountDowning()) {
            mSendSMSCodeBtn.setEnabled(hasMobile);
        }
        if (mLoginBtn != null) {
            mLoginBtn.setEnabled(hasMobile && hasCode);
        }
    }

    public void onSendSMSSuccess(long availableTime, boolean isVoiceReceiving) {
        hasSendSms = true;
        if (mSendSMSCodeBtn != null) {
            mSendSMSCodeBtn.startCountDown(availableTime, 1000L);
        }
    }

    public void setTipGone() {
    }

    public void showPushLogoutAlertIfHas() {
    }

    /** Login history is not kept by the stand-in. */
    public void deleteAccount(HistoryAccount account) {
    }
}
