/*
 * Shows a compact login page for a remembered account and decides which alternative-login switch
 * buttons it offers. initViews wires the help link and the switch buttons, then fills the header
 * with either the masked account name or a generic welcome. It clears needAdaptElder before
 * handing over to super.initViews. switchMode sets the password, face and SMS enable flags from
 * the account and the data provider; a single enabled method gets its own button, and any other
 * mix shows only the more-login button. onClick sends the three switch buttons to their login
 * paths and every other view to the parent.
 */
package com.ali.user.mobile.login.ui.small;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.login.ui.AliUserAlipayHistoryFragment;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.ui.ext.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.utils.AccountUtil;
import com.ali.user.mobile.utils.StringUtil;

/**
 * 免密登录小版本fragment
 *
 */
public class AliUserAlipayHistorySmallFragment extends AliUserAlipayHistoryFragment {

    /**
     * Assigned in initViews; switchMode calls setVisibility on them with no null check, so
     * initViews must have found them first.
     */
    protected TextView mSwitchSmsLoginBtn;
    protected TextView mSwitchPwdLoginBtn;
    protected TextView mSwitchFaceLoginBtn;

    @Override
    public void initParams() {
        super.initParams();
    }

    @Override
    public void initViews(final View rootView) {
        rootView.findViewById(R.id.aliuser_switch_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelp();
            }
        });

        mSwitchSmsLoginBtn = (TextView) rootView.findViewById(R.id.aliuser_login_switch_smslogin);
        mSwitchPwdLoginBtn = (TextView) rootView.findViewById(R.id.aliuser_login_switch_pwdlogin);
        mSwitchFaceLoginBtn = (TextView) rootView.findViewById(R.id.aliuser_login_switch_face_login);
        // Routes clicks from these buttons, including the inherited more-login button, to onClick
        // below.
        setOnClickListener(mSwitchPwdLoginBtn, mSwitchFaceLoginBtn, mSwitchMoreLoginBtn, mSwitchSmsLoginBtn);
        // The header shows the account only in history mode with a non-empty userInputName; a null
        // activity, null history account or empty name falls back to the generic welcome.
        if (isHistoryMode && mUserLoginActivity != null && mUserLoginActivity.mHistoryAccount != null
            && !TextUtils.isEmpty(mUserLoginActivity.mHistoryAccount.userInputName)) {
            String userName = mUserLoginActivity.mHistoryAccount.userInputName;
            // The header uses the masked form, while the nick check below reads the unmasked name.
            String showName = StringUtil.dataMasking(mUserLoginActivity.mHistoryAccount.userInputName);
            if(AccountUtil.isNick(userName)){
                showName = showName + getString(R.string.aliuser_nick_welcome);
            }
            LayoutUtil.navLayout(mAttachedActivity, rootView, getPageName(), getPageSpm(), showName);
        } else {
            LayoutUtil.navLayout(mAttachedActivity, rootView, getPageName(), getPageSpm(), getString(R.string.aliuser_login_welcome));
        }

        // Cleared before delegating, so any use of the flag during the parent's setup sees false.
        needAdaptElder = false;
        super.initViews(rootView);

    }


    @Override
    public boolean onBackPressed() {
        // Records a "back" control event; returns false without checking any state.
        addControl("back");
        return false;
    }


    @Override
    public void onBackPress() {
        // Logs through onBackPressed first, then dismisses.
        onBackPressed();
        super.dismiss();
    }

    @Override
    protected void switchMode(boolean isHaveAccount, HistoryAccount account) {

        // Password login needs hasPwd equal to exactly 1 and provider support; this method only
        // ever sets the flag to true.
        if (account != null && account.hasPwd == 1 && DataProviderFactory.getDataProvider().supportPwdLogin()) {
            pwdLoginEnable = true;
        }

        // Reads mUserLoginActivity without a null check, so the activity must be attached. Face
        // login needs provider support plus either the environment flag or the activation flag.
        if (DataProviderFactory.getDataProvider().supportFaceLogin() && (mUserLoginActivity.isFaceLoginEnvEnable || mUserLoginActivity.isFaceLoginActivate)) {
            faceLoginEnable = true;
        }

        // SMS is considered only when the account has a login phone. A nonzero alipayHid forces it
        // off; otherwise provider support for mobile login turns it on.
        if (account != null && !TextUtils.isEmpty(account.loginPhone)) {
            if(0 != account.alipayHid){
                //带支付宝hid的账号不开启短信登录
                smsLoginEnable = false;
            }else if (DataProviderFactory.getDataProvider().supportMobileLogin()){
                smsLoginEnable = true;
            }
        }

        // Exactly one flag set shows that method's own button. For example, password plus face
        // shows only the more-login button, and so does the case where no flag is set.
        if(pwdLoginEnable && !faceLoginEnable && !smsLoginEnable) {

            mSwitchPwdLoginBtn.setVisibility(View.VISIBLE);
            mSwitchMoreLoginBtn.setVisibility(View.GONE);
            mSwitchFaceLoginBtn.setVisibility(View.GONE);
            mSwitchSmsLoginBtn.setVisibility(View.GONE);
        } else if (faceLoginEnable && !pwdLoginEnable && !smsLoginEnable) {

            mSwitchPwdLoginBtn.setVisibility(View.GONE);
            mSwitchMoreLoginBtn.setVisibility(View.GONE);
            mSwitchFaceLoginBtn.setVisibility(View.VISIBLE);
            mSwitchSmsLoginBtn.setVisibility(View.GONE);
        } else if(smsLoginEnable && !pwdLoginEnable && !faceLoginEnable){

            mSwitchSmsLoginBtn.setVisibility(View.VISIBLE);
            mSwitchPwdLoginBtn.setVisibility(View.GONE);
            mSwitchMoreLoginBtn.setVisibility(View.GONE);
            mSwitchFaceLoginBtn.setVisibility(View.GONE);
        } else {

            mSwitchPwdLoginBtn.setVisibility(View.GONE);
            mSwitchMoreLoginBtn.setVisibility(View.VISIBLE);
            mSwitchFaceLoginBtn.setVisibility(View.GONE);
            mSwitchSmsLoginBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.aliuser_login_switch_smslogin) {
            addControl("Button-ChooseSMSLogin");
            switchToSmsLogin();

        } else if (id == R.id.aliuser_login_switch_pwdlogin) {
            addControl("Button-ChoosePwdLogin");
            switchToPwdLogin();

        } else if (id == R.id.aliuser_login_switch_face_login) {
            // Face login goes through addCheckAction and logs no control event, unlike the SMS and
            // password buttons.
            addCheckAction(LoginClickAction.ACTION_FACE);

        } else {
            super.onClick(v);
        }
    }

    @NonNull
    @Override
    protected BottomMenuFragment getBottomMenuFragment() {
        // Builds a new non-transparent menu fragment on every call.
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        bottomMenuFragment.setTransparent(false);
        return bottomMenuFragment;
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_alipay_history_small;
    }

    @Override
    public String getPageName() {
        return "Page_history_alipay_poplogin";
    }

    @Override
    public String getPageSpm() {
        return "a21et.Page_history_alipay_poplogin";
    }

}
