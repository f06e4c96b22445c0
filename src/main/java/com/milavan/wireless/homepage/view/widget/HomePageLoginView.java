/*
 * Hosts one centered TextView whose text and click action follow a LOGIN_TYPE. The constructor
 * calls setLoginSwitchViewUI(false, null), so the button starts as SMS login until the home page
 * passes its switch values. onClick first records the current type with the tracker, then
 * dispatches on it.
 */
package com.milavan.wireless.homepage.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.model.CommonCallback;
import com.milavan.cnloginsdk.customer.sdk.CnmOneKeyLogin;
import com.milavan.cnloginsdk.customer.sdk.CnmSsoLogin;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.ToastUtil;

import java.util.Map;

import unnamed.LoginTracker;

/**
 * The home's login button: Taobao's sign-in, the one-key login of this phone's number, or the SMS
 * login, as the home's login page switches it; a tap is recorded as the home login type and starts
 * that login.
 */
public class HomePageLoginView extends LinearLayout implements View.OnClickListener {
    private final TextView mLoginButton;
    /**
     * This default matches what the constructor's initial call selects.
     */
    private LOGIN_TYPE mLoginType = LOGIN_TYPE.SNS_TO_SMS;

    public HomePageLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mLoginButton = new TextView(context);
        mLoginButton.setGravity(Gravity.CENTER);
        mLoginButton.setOnClickListener(this);
        addView(mLoginButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setLoginSwitchViewUI(false, null);
    }

    /** Taobao when its sign-in is on, else one-key login when the carrier gave this phone's number, else SMS. */
    public void setLoginSwitchViewUI(boolean powerTaobaoLogin, Map<String, String> oneKeyLoginInfo) {
        // Only the map's nullness matters; its contents are not read. For example, (false, empty
        // map) gives ONE_KEY_LOGIN, and (true, null) gives TAOBAO_SSO.
        mLoginType = powerTaobaoLogin ? LOGIN_TYPE.TAOBAO_SSO
                : oneKeyLoginInfo != null ? LOGIN_TYPE.ONE_KEY_LOGIN : LOGIN_TYPE.SNS_TO_SMS;
        mLoginButton.setText(mLoginType == LOGIN_TYPE.TAOBAO_SSO ? R.string.home_login_taobao
                : mLoginType == LOGIN_TYPE.ONE_KEY_LOGIN ? R.string.home_login_one_key : R.string.home_login_sms);
    }

    @Override
    public void onClick(View view) {
        LoginTracker.getInstance().setHomeLoginType(mLoginType);
        // A TAOBAO_SSO type whose context is not an Activity fails both checks and falls through
        // to the SMS login branch.
        if (mLoginType == LOGIN_TYPE.TAOBAO_SSO && getContext() instanceof Activity) {
            CnmSsoLogin.taobaoAuthLogin((Activity) getContext());
        } else if (mLoginType == LOGIN_TYPE.ONE_KEY_LOGIN) {
            // Success does nothing here, while a failure toasts the message from the callback.
            CnmOneKeyLogin.oneKeyLogin(getContext(), null, new CommonCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtil.show(getContext(), msg);
                }
            });
        } else {
            RuntimeUtils.snsToSmsLogin(getContext());
        }
    }

    /**
     * Each constant carries its own name as its string value, which is what get matches against.
     */
    public static enum LOGIN_TYPE {
        TAOBAO_SSO("TAOBAO_SSO"),
        ALIPAY_SSO("ALIPAY_SSO"),
        PHONE_LOGIN("PHONE_LOGIN"),
        SNS_TO_SMS("SNS_TO_SMS"),
        ONE_KEY_LOGIN("ONE_KEY_LOGIN"),;

        private String value;

        LOGIN_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        /**
         * Reverse lookup by string value. A null or unknown value returns null, because equals on
         * a constant's value never matches null.
         */
        public static LOGIN_TYPE get(String value) {
            for (LOGIN_TYPE loginType: values()) {
                if (loginType.getValue().equals(value)) {
                    return loginType;
                }
            }
            return null;
        }

    }
}
