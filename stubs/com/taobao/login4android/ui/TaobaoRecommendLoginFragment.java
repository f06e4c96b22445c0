// Stand-in for the sign-in SDK's recommend login page (com.taobao.login4android.ui.TaobaoRecommendLoginFragment):
// the user types an account and taps next; the SDK asks its server which ways to log in suit it.
// That server is not rebuilt, so the page goes the way it goes when the server limits the flow
// (onFlowLimitLocked, which the subclass decides). A recommended mode fills the page through
// updateLoginModeState; next then logs in (password), or opens the code page for the number (SMS;
// sending the code is not rebuilt); logins go through the agreement check to the sign-in SDK.
package com.taobao.login4android.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.BaseLoginFragment;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.login.ui.AliUserSMSLoginVerificationFragment;
import com.ali.user.mobile.login.ui.LoginModeState;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.ui.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.ui.widget.MenuItem;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class TaobaoRecommendLoginFragment extends BaseLoginFragment {
    protected EditText mLoginAccountET;
    protected TextView mTipsTV;
    protected TextView mLeftFuncTV;
    protected TextView mRightFuncTV;
    protected View mPasswordRL;
    protected Button mRecommendLoginNextBtn;
    protected LoginModeState mCurrentLoginModeState;
    protected List<String> mAvailableLoginModes;
    protected String mOriginUserInput;
    protected String mRecommendLoginId;
    protected String mRecommendLoginType;
    protected LoginParam mLoginFlowReturnData;
    protected LoginParam mLoginParam;

    @Override
    protected void initViews(View view) {
        mLoginAccountET = (EditText) view.findViewById(R.id.aliuser_login_account_et);
        mTipsTV = (TextView) view.findViewById(R.id.aliuser_login_tips_tv);
        mRegionTV = (TextView) view.findViewById(R.id.aliuser_region_tv);
        mLeftFuncTV = (TextView) view.findViewById(R.id.aliuser_login_left_func_tv);
        mRightFuncTV = (TextView) view.findViewById(R.id.aliuser_login_right_func_tv);
        mPasswordRL = view.findViewById(R.id.aliuser_login_password_rl);
        mRecommendLoginNextBtn = (Button) view.findViewById(R.id.aliuser_login_login_btn);
        mProtocolCB = (CheckBox) view.findViewById(R.id.aliuser_reg_checkbox);
        mProtocolTV = (TextView) view.findViewById(R.id.aliuser_protocol_tv);
        mRegTV = (TextView) view.findViewById(R.id.aliuser_reg_tv);
        setOnClickListener(mRecommendLoginNextBtn);
        setCheckBoxSwitch();
        updateLoginModeState(LoginModeState.LOCATION);
    }

    @Override
    public void onClick(View v) {
        if (v != mRecommendLoginNextBtn) {
            return;
        }
        if (mCurrentLoginModeState == LoginModeState.LOCATION) {
            mOriginUserInput = mLoginAccountET.getText().toString().trim();
            if (!TextUtils.isEmpty(mOriginUserInput)) {
                onFlowLimitLocked(mOriginUserInput);
            }
        } else {
            addCheckAction(mCurrentLoginModeState == LoginModeState.SMS_LOGIN
                    ? LoginClickAction.ACTION_SEND_SMS : LoginClickAction.ACTION_LOGIN);
        }
    }

    /** The code page for the recommended number; sending the code is not rebuilt. */
    @Override
    protected void doRealAction(int action) {
        if (action != LoginClickAction.ACTION_SEND_SMS) {
            super.doRealAction(action);
            return;
        }
        try {
            Fragment page = getSMSVerificationFragment();
            Bundle args = new Bundle();
            args.putString("loginParam", JSON.toJSONString(mLoginFlowReturnData));
            page.setArguments(args);
            mUserLoginActivity.addFragment(this, page, page.getClass().getSimpleName());
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The recommend server limits the flow: the subclass picks the modes. */
    public void onFlowLimitLocked(String loginId) {
    }

    protected boolean isChineseMobile(String loginId) {
        return loginId != null && loginId.matches("1\\d{10}");
    }

    protected void onRecommendSmsLogin(String mode, List<String> availableModes, LoginParam data) {
        onRecommend(mode, availableModes, data);
    }

    protected void onRecommendPwdLogin(String mode, List<String> availableModes, LoginParam data) {
        onRecommend(mode, availableModes, data);
    }

    private void onRecommend(String mode, List<String> availableModes, LoginParam data) {
        mAvailableLoginModes = availableModes;
        mLoginFlowReturnData = data;
        mLoginParam = data;
        mRecommendLoginId = data.loginAccount;
        mRecommendLoginType = mode;
        updateLoginModeState(LoginModeState.valueOf(mode));
    }

    protected String getAccountNameForPassword(String loginId) {
        return loginId;
    }

    protected void initRegionInfo(LoginParam loginParam) {
        initRegionInfo();
        resizeLoginAccountETPadding();
    }

    protected void resizeLoginAccountETPadding() {
    }

    protected void resetLoginAccountETPadding() {
    }

    protected void generateProtocol(String protocolName, String protocolUrl) {
    }

    /** The view grows from one height to another. */
    protected Animator createAnimator(final View view, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(a -> {
            view.getLayoutParams().height = (Integer) a.getAnimatedValue();
            view.requestLayout();
        });
        return animator;
    }

    protected void viewVisibleAnimate(View view) {
        view.setVisibility(View.VISIBLE);
    }

    protected void viewGoneAnimate(View view) {
        view.setVisibility(View.GONE);
    }

    protected Fragment getSMSVerificationFragment() throws IllegalAccessException, java.lang.InstantiationException {
        return new AliUserSMSLoginVerificationFragment();
    }

    protected void updateLoginModeState(LoginModeState loginModeState) {
        mCurrentLoginModeState = loginModeState;
        updateOtherLoginMode(loginModeState);
    }

    protected void updateOtherLoginMode(LoginModeState loginModeState) {
    }

    /** Tracking of the switch is not rebuilt. */
    protected void switchLoginModeHit(LoginModeState loginModeState) {
    }

    /** A menu of the other modes offered. */
    protected void showMoreLoginModeMenu(LoginModeState current) {
        BottomMenuFragment menu = getBottomMenuFragment();
        List<MenuItem> items = new ArrayList<>();
        for (String name : mAvailableLoginModes) {
            final LoginModeState mode = LoginModeState.valueOf(name);
            if (mode != current && mode.loginModeName > 0) {
                items.add(menuItem(menu, mode.loginModeName, () -> {
                    switchLoginModeHit(mode);
                    updateLoginModeState(mode);
                }));
            }
        }
        menu.setMenuItems(items);
        menu.show(getFragmentManager(), getPageName());
    }
}
