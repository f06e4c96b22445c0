/*
 * Builds the compact variant of the recommended-login screen by overriding hooks of the parent
 * recommend-login fragment. initViews wires extra dividers, a help link, an image button and the
 * registration link. updateLoginModeState is the central switch: for each LoginModeState it
 * rewrites the account field, region label, tips, protocol text and password row, then calls
 * updateOtherLoginMode to set the left function link. onFlowLimitLocked builds a fixed mode list
 * and login parameters and hands them to the parent's recommend-SMS or recommend-password flow.
 * The divider fields are looked up before super.initViews, so any overridden hook reached from the
 * parent's setup finds them set.
 */
package com.ali.user.mobile.login.ui.small;

import android.animation.Animator;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.login.ui.LoginModeState;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.service.NumberAuthService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.ui.ext.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.utils.ScreenUtil;
import com.taobao.login4android.activity.auth.AlipayAuth;
import com.taobao.login4android.ui.TaobaoRecommendLoginFragment;

import java.util.ArrayList;
import java.util.List;

public class AliUserRecommendSmallFragment extends TaobaoRecommendLoginFragment {

    public static final int REG_HEIGHT = 280;

    /**
     * Optional image button that stays null when the layout lacks it; in that case no listener is
     * attached and initViews does not call showAlipay.
     */
    private ImageView mAlipayImageview;

    /**
     * Separators that are toggled together with the view beside them; the forget-password divider
     * follows both the right function link and the left function link.
     */
    protected View aliuser_login_alipay_login_divider;
    protected View aliuser_login_forget_pwd_divider;
    protected View aliuser_divider_reg;


    @Override
    public void initViews(View view) {
        aliuser_login_alipay_login_divider = view.findViewById(R.id.aliuser_login_alipay_login_divider);
        aliuser_login_forget_pwd_divider = view.findViewById(R.id.aliuser_login_forget_pwd_divider);
        aliuser_divider_reg = view.findViewById(R.id.aliuser_divider_reg);

        view.findViewById(R.id.aliuser_switch_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelp();
            }
        });

        // Set before super.initViews so the parent's setup already sees elder adaptation turned
        // off for this compact layout.
        needAdaptElder = false;
        super.initViews(view);
        mAlipayImageview = (ImageView) view.findViewById(R.id.aliuser_login_alipay_login_imageview);
        if (mAlipayImageview != null) {
            mAlipayImageview.setOnClickListener(this);
            showAlipay();
        }
        LayoutUtil.navLayout(mAttachedActivity, view, getPageName(), getPageSpm(), getString(R.string.aliuser_login_welcome));
        // The registration link and its divider follow the host activity's mShowRegTV flag
        // together; nothing changes if either view is missing.
        if (mUserLoginActivity.mShowRegTV) {
            if (null != mRegTV && null != aliuser_divider_reg) {
                mRegTV.setVisibility(View.VISIBLE);
                aliuser_divider_reg.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != mRegTV && null != aliuser_divider_reg) {
                mRegTV.setVisibility(View.GONE);
                aliuser_divider_reg.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public boolean onBackPressed() {
        // Only logs a "back" control event and returns false; dismissing the screen is left to
        // onBackPress.
        addControl("back");
        return false;
    }

    @Override
    public void onBackPress() {
        // Logs the back event first, then dismisses, whatever onBackPressed returned.
        onBackPressed();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The image button triggers the ACTION_ALIPAY check action; every other click goes to the
        // parent handler.
        if (v.getId() == R.id.aliuser_login_alipay_login_imageview) {
            addCheckAction(LoginClickAction.ACTION_ALIPAY);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_fragment_recommend_login_small;
    }

    @Override
    public void onFlowLimitLocked(String loginId) {
        // Ignored once the fragment is no longer active, so no mode switch is attempted on an
        // inactive screen.
        if (!isActive()) {
            return;
        }
        // Password is always offered, and SMS is added only when isChineseMobile accepts the id. A
        // mobile id yields [PASSWORD, SMS_LOGIN] and the SMS flow; any other id yields [PASSWORD]
        // and the password flow.
        List<String> availableLoginmode = new ArrayList<>();
        availableLoginmode.add(LoginModeState.PASSWORD.name());
        LoginParam mLoginFlowReturnData = new LoginParam();
        mLoginFlowReturnData.loginAccount = loginId;
        // Region is fixed to CN with +86 for the rebuilt login parameters.
        mLoginFlowReturnData.countryCode = "CN";
        mLoginFlowReturnData.phoneCode = "+86";
        if (isChineseMobile(loginId)) {
            availableLoginmode.add(LoginModeState.SMS_LOGIN.name());
            onRecommendSmsLogin(LoginModeState.SMS_LOGIN.name(), availableLoginmode, mLoginFlowReturnData);
        } else {
            onRecommendPwdLogin(LoginModeState.PASSWORD.name(), availableLoginmode, mLoginFlowReturnData);
        }
    }

    @Override
    protected void resizeLoginAccountETPadding() {
        // The padding depends on the region label's measured width, which is known only after
        // layout. The listener waits for the next global layout and removes itself on its first
        // call, so it runs once. Example: a label 90 px wide gives a left padding of 110 px.
        mRegionTV.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mRegionTV.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        mLoginAccountET.setPadding(mRegionTV.getWidth() + 20, mLoginAccountET.getPaddingTop(),
                                mLoginAccountET.getPaddingRight(), mLoginAccountET.getPaddingBottom());
                    }
                });
    }

    @Override
    protected void resetLoginAccountETPadding() {
        // Fixed 30 px left padding when the region label is not used; the other three sides are
        // kept.
        mLoginAccountET.setPadding(30, mLoginAccountET.getPaddingTop(),
                mLoginAccountET.getPaddingRight(), mLoginAccountET.getPaddingBottom());
    }


    @Override
    protected void viewVisibleAnimate(final View view) {
        view.setVisibility(View.VISIBLE);
        // createAnimator gets a start of 0 and an end of 48 dp converted to pixels for the current
        // screen density.
        Animator animator = this.createAnimator(view, 0, ScreenUtil.dip2px(getContext(), 48.0F));
        animator.start();
    }

    @NonNull
    @Override
    protected Fragment getSMSVerificationFragment() throws IllegalAccessException, java.lang.InstantiationException {
        // An SMS fragment class supplied through the appearance extensions wins and is created by
        // reflection, which is where the declared exceptions come from. Otherwise the default
        // compact SMS fragment is used.
        LoginApprearanceExtensions mAppreanceExtentions = AliUserLogin.mAppreanceExtentions;
        return mAppreanceExtentions != null && mAppreanceExtentions.getSmallSMSVerificationLoginFragment() != null
                ? (Fragment) mAppreanceExtentions.getSmallSMSVerificationLoginFragment().newInstance() : new AliUserSMSLoginVerificationSmallFragment();
    }

    @Override
    protected void updateLoginModeState(final LoginModeState loginModeState) {
        // Stored first because updateOtherLoginMode checks mCurrentLoginModeState against
        // SIM_LOGIN.
        mCurrentLoginModeState = loginModeState;
        if (mTipsTV != null) {
            // 隐藏所有自定义登录态的提示
            mTipsTV.setVisibility(View.GONE);
        }

        // Visibility comes from the mode, but the SMS tip branch below may hide the label again.
        mRegionTV.setVisibility(loginModeState.regionTVVisibility);

        if (loginModeState == LoginModeState.LOCATION) {
            // 定位登录模式
            mLoginAccountET.setText(mOriginUserInput);
        } else if (loginModeState == LoginModeState.PASSWORD) {
            mLoginAccountET.setText(getAccountNameForPassword(mRecommendLoginId));
        } else if (loginModeState == LoginModeState.SMS_LOGIN) {
            // The tip appears only when a masked mobile is known; a space is appended to it before
            // it is formatted into the message.
            if (mLoginFlowReturnData != null && !TextUtils.isEmpty(mLoginFlowReturnData.maskMobile)) {
                if (mTipsTV != null) {
                    mTipsTV.setVisibility(View.VISIBLE);
                    //有tip隐藏区号
                    mRegionTV.setVisibility(View.GONE);
                    mTipsTV.setText(getString(R.string.aliuser_sms_nick_login_tips, mLoginFlowReturnData.maskMobile + " "));
                }
            }
        } else {
            mLoginAccountET.setText(mRecommendLoginId);
        }
        // SMS and SIM modes re-derive region info from mLoginParam; all other modes fall back to
        // the fixed padding.
        if (loginModeState == LoginModeState.SMS_LOGIN || loginModeState == LoginModeState.SIM_LOGIN) {
            initRegionInfo(mLoginParam);
        } else {
            resetLoginAccountETPadding();
        }
        mRightFuncTV.setVisibility(loginModeState.rightFuncTVVisibility);
        aliuser_login_forget_pwd_divider.setVisibility(loginModeState.rightFuncTVVisibility);
        // With mCheckBoxSwitch on, the protocol text is always visible. Name and URL come from the
        // number-auth service's info map only when the mode shows the protocol and both the
        // service and map exist; otherwise empty strings are passed to generateProtocol.
        if (mCheckBoxSwitch) {
            mProtocolTV.setVisibility(View.VISIBLE);
            String protocolName = "";
            String protocolUrl = "";
            if (loginModeState.protocolVisibility == View.VISIBLE && null != ServiceFactory.getService(NumberAuthService.class) && null != ServiceFactory.getService(NumberAuthService.class).getAuthInfoMap()) {
                protocolName = (String) ServiceFactory.getService(NumberAuthService.class).getAuthInfoMap().get("protocolName");
                protocolUrl = (String) ServiceFactory.getService(NumberAuthService.class).getAuthInfoMap().get("protocolURL");
            }
            this.generateProtocol(protocolName, protocolUrl);
        } else {
            if (mProtocolTV != null) {
                mProtocolTV.setVisibility(loginModeState.protocolVisibility);
                mProtocolTV.setText(getString(R.string.aliuser_onekey_login_help));
            }
        }

        // The password row animates in or out according to the mode.
        if (loginModeState.passwordVisibility == View.VISIBLE) {
            viewVisibleAnimate(mPasswordRL);
        } else {
            viewGoneAnimate(mPasswordRL);
        }

        mRecommendLoginNextBtn.setText(loginModeState.loginBtnText);

        // Runs last so the left link reflects the mode just stored.
        updateOtherLoginMode(loginModeState);
    }


    @Override
    protected void updateOtherLoginMode(final LoginModeState loginModeState) {
        // Chooses the left link from the number of available modes. None hides it. One shows it
        // only in SIM_LOGIN. Two shows the other mode directly. More shows a "more login" menu,
        // and LOCATION hides the link in the last two cases.
        if (mAvailableLoginModes == null || mAvailableLoginModes.size() == 0) {
            /**
             * 没有其他登录配置
             */
            mLeftFuncTV.setVisibility(View.GONE);
            aliuser_login_forget_pwd_divider.setVisibility(View.GONE);
        } else if (mAvailableLoginModes.size() == 1 && mCurrentLoginModeState == LoginModeState.SIM_LOGIN) {
            /**
             * 一键登录配置密码登录
             */
            final LoginModeState otherLoginMode = LoginModeState.valueOf(mAvailableLoginModes.get(0));
            // loginModeName is a string resource id; a value of zero or below means the mode has
            // no label, so the link and its divider are hidden.
            if (otherLoginMode.loginModeName > 0) {
                mLeftFuncTV.setVisibility(View.VISIBLE);//一键登录需要显示密码登录
                mLeftFuncTV.setText(otherLoginMode.loginModeName);
                mLeftFuncTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 切换登录模式点击上报
                        switchLoginModeHit(otherLoginMode);
                        updateLoginModeState(otherLoginMode);
                    }
                });
            } else {
                mLeftFuncTV.setVisibility(View.GONE);
                aliuser_login_forget_pwd_divider.setVisibility(View.GONE);
            }
        } else if (mAvailableLoginModes.size() == 1) {
            /**
             * 是一个配置，且不是一键登录，所以不显示更多登录方式
             */
            mLeftFuncTV.setVisibility(View.GONE);
            aliuser_login_forget_pwd_divider.setVisibility(View.GONE);
        } else if (mAvailableLoginModes.size() == 2 && mCurrentLoginModeState != LoginModeState.SIM_LOGIN) {
            if (loginModeState == LoginModeState.LOCATION) {
                mLeftFuncTV.setVisibility(View.GONE);
                aliuser_login_forget_pwd_divider.setVisibility(View.GONE);
            } else {
                /**
                 * 两种配置时直接展示另一种登录方式
                 */
                for (String modeName : mAvailableLoginModes) {
                    // Acts on each entry whose name differs from the current mode; if both entries
                    // differ, the last one processed sets the link.
                    if (!TextUtils.equals(loginModeState.name(), modeName)) {
                        final LoginModeState otherLoginMode = LoginModeState.valueOf(modeName);
                        if (otherLoginMode.loginModeName > 0) {
                            mLeftFuncTV.setVisibility(View.VISIBLE);
                            mLeftFuncTV.setText(otherLoginMode.loginModeName);
                            mLeftFuncTV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 切换登录模式点击上报
                                    switchLoginModeHit(otherLoginMode);
                                    updateLoginModeState(otherLoginMode);
                                }
                            });
                        } else {
                            mLeftFuncTV.setVisibility(View.GONE);
                            aliuser_login_forget_pwd_divider.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            // Also reached with exactly two modes while in SIM_LOGIN, which then shows the menu
            // instead of a direct switch.
            if (loginModeState == LoginModeState.LOCATION) {
                mLeftFuncTV.setVisibility(View.GONE);
                aliuser_login_forget_pwd_divider.setVisibility(View.GONE);
            } else {
                /**
                 * 配置多了，只能通过更多登录方式来展示
                 */
                mLeftFuncTV.setVisibility(View.VISIBLE);
                mLeftFuncTV.setText(R.string.aliuser_login_more_login);
                mLeftFuncTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击"其他登录方式"
                        UserTrackAdapter.sendControlUT(getPageName(), getPageSpm(), "chooseother", mRecommendLoginType);
                        showMoreLoginModeMenu(loginModeState);
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    protected BottomMenuFragment getBottomMenuFragment() {
        BottomMenuFragment fragment = new BottomMenuFragment();
        // The bottom menu is created with transparency switched off.
        fragment.setTransparent(false);
        return fragment;
    }

    @Override
    protected void showAlipay() {
        // Passes this fragment, the image view and its divider to AlipayAuth.showAlipay.
        AlipayAuth.showAlipay(this, mAlipayImageview, aliuser_login_alipay_login_divider);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the page disappearing after the parent's pause handling.
        UserTrackAdapter.pageDisAppear(getActivity());
    }

    @Override
    public String getPageName() {
        // Fixed page name and spm, used by every tracking call in this class.
        return "Page_poplogin";
    }

    @Override
    public String getPageSpm() {
        return "a21et.b28357505";
    }
}
