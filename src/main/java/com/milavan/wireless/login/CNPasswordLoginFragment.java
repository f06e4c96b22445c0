/*
 * Shows a password login screen in either phone or email mode, built on a shared login fragment
 * superclass. onCreate reads the mode from a JSON-encoded LoginParam in the fragment arguments
 * into a static field before the superclass is created. initViews then wires the controls, and
 * handlePhoneOrEmailLoginCheck styles the screen for that mode. When login is tapped, onCheckLogin
 * requires agreement to the privacy terms before it calls doRealAction. The back button opens a
 * guide fragment whose class name comes from app configuration.
 */
package com.milavan.wireless.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.login.ui.AliUserLoginFragment;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.navigation.NavigatorManager;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.utils.CountryUtil;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz.R;
import com.milavan.commonlibrary.navigation.SystemBarTintManager;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.account.AccountSiteManager;
import com.milavan.wireless.utils.PrivacyLinkUrlManager;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.visitor.VisitorModeManager;
import com.milavan.wireless.widget.view.SpannableLinkTextView;

import java.util.HashMap;

import unnamed.TextDialogBuilder;

public class CNPasswordLoginFragment extends AliUserLoginFragment {

    /**
     * Key inside LoginParam.externParams that holds the login mode; the email tab writes it and
     * onCreate reads it back.
     */
    public static final String PWD_LOGIN_TYPE_KEY = "pwd_login_type";

    // param just phone_pwd and email_pwd
    public static final String PARAM_LOGIN_PARAM = "PARAM_LOGIN_PARAM";
    /**
     * Default mode: onCreate falls back to it when parsing fails, and handlePhoneOrEmailLoginCheck
     * treats any value other than TYPE_EMAIL_PWD the same way.
     */
    public static final String TYPE_PHONE_PWD = "phone_pwd";
    /**
     * The only value that switches the screen to email layout, hint and registration target.
     */
    public static final String TYPE_EMAIL_PWD = "email_pwd";
    private ImageView mBackBt;
    private ImageView mPwdVisibility;
    private ImageView mClearPsdBt;
    private TextView mLoginPhoneSubTitle;
    private TextView mLoginEmailSubTitle;
    private SpannableLinkTextView mRegisterOrTipRegisterTv;
    private SpannableLinkTextView mCnProtocolTv;
    private TextView mCheckoutPwdOrSnsHintBt;
    /**
     * Created in onCreate with tinting turned off; stays null if its constructor throws, because
     * that exception is only logged.
     */
    public SystemBarTintManager mSystemBarTintManager;

    /**
     * Static, so the mode is shared by every instance of this fragment and persists until the next
     * onCreate overwrites it.
     */
    private static String currentLoginType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // A missing argument bundle, a missing or malformed JSON string, or null externParams
            // all throw here and drop to the phone fallback.
            LoginParam loginParam = JSONObject.parseObject(getArguments().getString(PARAM_LOGIN_PARAM), LoginParam.class);
            // If externParams exists but has no entry for the key, the result is null rather than
            // an exception; handlePhoneOrEmailLoginCheck then shows phone mode, because only an
            // exact "email_pwd" match selects email.
            currentLoginType = loginParam.externParams.get(PWD_LOGIN_TYPE_KEY);
        } catch (Exception e) {
            currentLoginType = TYPE_PHONE_PWD;
        }

        // The mode is resolved before the superclass runs, so it is already set by the time
        // initViews reads it.
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 19) {
            // 透明状态栏
            setTranslucentStatus(true);
        }

        // A failure here is caught and logged so that the status bar helper cannot abort fragment
        // creation.
        try {
            mSystemBarTintManager = new SystemBarTintManager(getActivity());
            mSystemBarTintManager.setStatusBarTintEnabled(false);
        } catch (Exception e) {
            Log.e("system bar", "new mSystemBarTintManager error", e);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        // Edits the hosting activity's window, so the change affects the whole screen and not just
        // this fragment.
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // API levels 19 and 20 rely only on this translucent flag.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);

        // From API 21 the translucent flag set above is cleared again. Content is laid out under
        // the status bar, and the bar draws its own background in a transparent colour, which
        // gives the same see-through effect without the system scrim.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Runs on every hidden/shown change in either direction and closes the soft keyboard; each
        // step in the window chain is null-checked because the fragment may already be detached.
        if (getActivity() != null) {
            if(getActivity().getWindow() != null) {
                if(getActivity().getWindow().getDecorView() != null) {
                    try {
                        // Any failure from the input method service is only logged, so changing
                        // visibility never throws from here.
                        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    } catch (Exception e) {
                        MilavanLogger.e("cnintllogin", "exception:" + e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.cn_account_paw_login_fragment;
    }


    @Override
    public void initViews(View rootView) {
        // Assigned before super.initViews, so that generateProtocol, which dereferences this
        // field, finds it set if it is reached from within that call.
        mCnProtocolTv = (SpannableLinkTextView) rootView.findViewById(R.id.cn_protocol_tv);

        super.initViews(rootView);
        // mAttachedActivity and the inherited controls used below, such as mLoginBtn, mPasswordET,
        // mAccountET and mRegionTV, are used only after super.initViews has run.
        mAttachedActivity.setContainerBackground(R.drawable.white_bg);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(null);
        }

        mLoginPhoneSubTitle = (TextView) rootView.findViewById(R.id.cn_to_sns_login);
        mLoginEmailSubTitle = (TextView) rootView.findViewById(R.id.cn_to_email_login);
        mCheckoutPwdOrSnsHintBt = (TextView) rootView.findViewById(R.id.cn_login_checkout_pwd_or_sns);

        mRegisterOrTipRegisterTv = (SpannableLinkTextView) rootView.findViewById(R.id.cn_login_register_or_tip_register);

        mPwdVisibility = (ImageView) rootView.findViewById(R.id.cn_pwd_visibility);
        mClearPsdBt = (ImageView) rootView.findViewById(R.id.aliuser_psd_clear_iv);

        // Replaces whatever click listener the superclass set on the login button; login now goes
        // through addCheckAction, and a visitor-mode event is logged.
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCheckAction(LoginClickAction.ACTION_LOGIN);
                VisitorModeManager.getInstance().logEvent("phone_pwd_login");
            }
        });

        mClearPsdBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires the watcher below, which hides this clear button
                // again.
                mPasswordET.getEditableText().clear();
                mPasswordET.setEnabled(true);
            }
        });

        mPasswordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the password has text and the icon is
                // enabled, and hidden as soon as the field is empty; the visibility checks avoid
                // redundant setVisibility calls.
                if (mClearPsdBt != null) {
                    if (s == null || s.length() == 0) {
                        if (mClearPsdBt.getVisibility() != View.INVISIBLE) {
                            mClearPsdBt.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (mClearPsdBt.getVisibility() != View.VISIBLE && mClearPsdBt.isEnabled()) {
                            mClearPsdBt.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mBackBt = (ImageView) rootView.findViewById(R.id.login_back_bt);
        mBackBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity act = getActivity();

                // The back handler runs only for a live activity; a finishing or destroyed one
                // ignores the tap.
                if (null != act && !act.isFinishing() && !act.isDestroyed()) {
                    onBackPressed();
                }
            }
        });

        // on click, toggle whether the password is shown and switch the icon
        mPwdVisibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caret position is saved because swapping the transformation method
                // re-renders the text, and it is restored afterwards.
                int pos = mPasswordET.getSelectionEnd();

                // A null tag counts as "hidden", so the first tap always reveals the password; the
                // tag then alternates between true and false.
                if (v.getTag() != null && (Boolean) v.getTag()) {
                    mPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPwdVisibility.setImageResource(R.drawable.cant_see_pwd);
                    mPwdVisibility.setContentDescription(getString(R.string.aliuser_assist_password_hide));
                    v.setTag(false);
                    addControl("Button-HidePwd");
                } else {
                    mPasswordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPwdVisibility.setImageResource(R.drawable.can_see_pwd);
                    mPwdVisibility.setContentDescription(getString(R.string.aliuser_assist_password_show));
                    v.setTag(true);
                    addControl("Button-ShowPwd");
                }

                // Position 0 is not restored because the caret already starts there.
                if (pos > 0) {
                    mPasswordET.setSelection(pos);
                }
                mPasswordET.postInvalidate();
            }
        });

        mLoginEmailSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same JSON LoginParam format that onCreate parses, so the newly opened
                // page starts in email mode.
                Bundle bundle = new Bundle();
                LoginParam loginParam = new LoginParam();
                loginParam.externParams = new HashMap<>();
                loginParam.externParams.put(PWD_LOGIN_TYPE_KEY, TYPE_EMAIL_PWD);
                bundle.putString(PARAM_LOGIN_PARAM, JSONObject.toJSONString(loginParam));
                NavigatorManager.getInstance().navToLoginPage(getActivity(), "pagePwdLogin", bundle);
            }
        });

        // In the global business the registration line is hidden for the last-login gray site and
        // shown otherwise; outside the global business it is always shown, with different prompt
        // text.
        if (ServiceLocator.Holder.getInstance().isInGlobalBiz()) {
            mRegisterOrTipRegisterTv.setText(getResources().getString(R.string.register_user_tips));
            if (AccountSiteManager.isLastLoginGraySite()) {
                mRegisterOrTipRegisterTv.setVisibility(View.GONE);
            } else {
                mRegisterOrTipRegisterTv.setVisibility(View.VISIBLE);
            }
        } else {
            mRegisterOrTipRegisterTv.setVisibility(View.VISIBLE);
            mRegisterOrTipRegisterTv.setText(getResources().getString(R.string.cnintl_login_bottom_promt_info_key));
        }
        mLoginPhoneSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to SMS login only when a navigator service is registered; otherwise the
                // tap does nothing.
                if (ServiceFactory.getService(NavigatorService.class) != null) {
                    RuntimeUtils.snsToSmsLogin(getContext());
                }
            }
        });
        handlePhoneOrEmailLoginCheck();
    }

    /**
     * Styles the screen for currentLoginType. Example: with "email_pwd", the email tab turns bold
     * blue, the account hint asks for email, the register link opens "emailReg", and the SMS
     * switch and region code are hidden. Any other value, including null, produces the
     * mirror-image phone layout with "pageMobileReg" registration.
     */
    private void handlePhoneOrEmailLoginCheck() {
        if (TYPE_EMAIL_PWD.equals(currentLoginType)) {
            mLoginEmailSubTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mLoginPhoneSubTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mLoginEmailSubTitle.setTextColor(Color.parseColor("#006EFF"));
            mLoginPhoneSubTitle.setTextColor(Color.parseColor("#A3AEBF"));
            mAccountET.setHint(getResources().getString(R.string.aliuser_login_email_et_text));
            // Replaces the text set in initViews with link text, so the register prompt becomes
            // clickable for the current mode.
            mRegisterOrTipRegisterTv.setSpannableLinkTextWithListener(getResources().getString(R.string.register_now_tips), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigatorManager.getInstance().navToRegisterPage(getActivity(), "emailReg", new Bundle());
                }
            });
            mCheckoutPwdOrSnsHintBt.setVisibility(View.GONE);
            mRegionTV.setVisibility(View.GONE);

        } else {
            mLoginEmailSubTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mLoginPhoneSubTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mLoginEmailSubTitle.setTextColor(Color.parseColor("#A3AEBF"));
            mLoginPhoneSubTitle.setTextColor(Color.parseColor("#006EFF"));

            mAccountET.setHint(getResources().getString(R.string.aliuser_login_phone_et_text));

            mRegisterOrTipRegisterTv.setSpannableLinkTextWithListener(getResources().getString(R.string.register_now_tips), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigatorManager.getInstance().navToRegisterPage(getActivity(), "pageMobileReg", new Bundle());
                }
            });

            mCheckoutPwdOrSnsHintBt.setVisibility(View.VISIBLE);
            mCheckoutPwdOrSnsHintBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ServiceFactory.getService(NavigatorService.class) != null) {
                        RuntimeUtils.snsToSmsLogin(getContext());
                    }
                }
            });
            // Shown in phone mode only; initRegionInfo can still hide it again if the country
            // module is disabled.
            mRegionTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initRegionInfo() {
        // The region code is hidden only when appearance extensions exist, say no country module
        // is needed, and the view exists; every other case falls into the lookup branch.
        if (AliUserLogin.mAppreanceExtentions != null && !AliUserLogin.mAppreanceExtentions.needCountryModule()
                && mRegionTV != null) {
            mRegionTV.setVisibility(View.GONE);
        } else {
            RegionInfo tempRegion = DataProviderFactory.getDataProvider().getCurrentRegion();
            // A region missing its domain, name or code is replaced by a local match on the
            // domain; a null region passes an empty domain.
            if (tempRegion == null || TextUtils.isEmpty(tempRegion.domain)
                    || TextUtils.isEmpty(tempRegion.name) || TextUtils.isEmpty(tempRegion.code)) {
                String domain = tempRegion == null ? "" : tempRegion.domain;
                tempRegion = CountryUtil.matchRegionFromLocal(getContext(), domain);
            }
            // mRegionInfo changes only when some region was found, so a failed lookup keeps the
            // previous value and leaves the view untouched.
            if (tempRegion != null && mRegionTV != null) {
                mRegionInfo = tempRegion;
                mRegionTV.setVisibility(View.VISIBLE);
                mRegionTV.setText(mRegionInfo.code);
            }
        }


        // Runs on both branches, so the account field's length cap is applied whether or not the
        // region is shown.
        adjustMobileETMaxLength();
    }

    @Override
    protected void adjustMobileETMaxLength() {
        // Sets a flat 50-character cap for phone numbers and email addresses alike, ignoring the
        // region; setFilters replaces any filters already on the field.
        mAccountET.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(50) } );
    }

    @Override
    protected void onCheckLogin(final int type) {
        // The dialog appears only when the agreement checkbox is enabled, exists and is unchecked;
        // in every other case the login action runs straight away.
        if (mCheckBoxSwitch && mProtocolCB != null && !mProtocolCB.isChecked()) {
            uiShown("checkAgreement_dialog");

            String content = "";
            String[] strings = null;
            String[] urls = null;

            // Global business shows two policy links; otherwise three. In each branch strings[i]
            // is paired with urls[i], so both arrays must stay the same length and order.
            if (ServiceLocator.Holder.getInstance().isInGlobalBiz()) {
                content = MilavanApplication.getInstance().getResources().getString(com.milavan.wireless.core.R.string.homepage_login_privacy_dialog_content_global);
                strings = new String[]{MilavanApplication.getInstance().getResources().getString(com.milavan.wireless.core.R.string.guoguo_service_policy),
                        MilavanApplication.getInstance().getResources().getString(com.milavan.wireless.core.R.string.guoguo_privacy_protect)};
                urls = new String[]{PrivacyLinkUrlManager.getGlobalAgreement(),
                        PrivacyLinkUrlManager.getGlobalPolicyUrl()};
            } else {
                content = MilavanApplication.getInstance().getResources().getString(com.milavan.wireless.core.R.string.homepage_login_privacy_dialog_content);
                strings = new String[]{MilavanApplication.getInstance().getResources().getString(com.milavan.wireless.core.R.string.guoguo_service_policy),
                        MilavanApplication.getInstance().getResources().getString(com.milavan.wireless.core.R.string.guoguo_privacy_protect),
                        MilavanApplication.getInstance().getResources().getString(com.milavan.wireless.core.R.string.guoguo_info_collect)};
                urls = new String[]{MilavanApplication.getInstance().getResources().getString(com.milavan.wireless.core.R.string.service_policy_link),
                        MilavanApplication.getInstance().getResources().getString(com.milavan.wireless.core.R.string.privacy_protect_link),
                        MilavanApplication.getInstance().getResources().getString(com.milavan.wireless.core.R.string.info_collect_link)};
            }

            IGuoguoDialog dialog = new TextDialogBuilder(getContext())
                    .setContent(
                            content
                    )
                    .setSpannableTexts(strings, urls)
                    .setTitle(
                            getResources().getString(com.milavan.wireless.core.R.string.homepage_login_privacy_dialog_title)
                    )
                    .setDefaultMainButton(
                            getResources().getString(com.milavan.wireless.core.R.string.agree),
                            new DialogButtonClickListener() {
                                @Override
                                public void click() {
                                    // The isActive check stops a tap that arrives after the
                                    // fragment has gone inactive from touching views or starting
                                    // login.
                                    if (!isActive()) {
                                        return;
                                    }

                                    addControl("notagreeAgreementClick");

                                    // set check to true and go auth check action
                                    mProtocolCB.setChecked(true);
                                    // Ticking the checkbox first means later attempts skip this
                                    // dialog; then the original action type is run unchanged.
                                    doRealAction(type);
                                }
                            }
                    )
                    .setDefaultMinorButton(
                            getResources().getString(com.milavan.wireless.core.R.string.disagree),
                            new DialogButtonClickListener() {
                                @Override
                                public void click() {
                                    if (!isActive()) {
                                        return;
                                    }

                                    // Declining only logs the event; the checkbox stays unchecked
                                    // and no login is attempted.
                                    addControl("agreeAgreementClick");
                                }
                            }
                    )
                    .build();
            // The dialog is made non-cancelable when possible, so it can only be closed with one
            // of the two buttons.
            if(dialog.obtainDialog() != null) {
                dialog.obtainDialog().setCancelable(false);
            }
            dialog.show();
        } else {
            doRealAction(type);
        }
    }

    @Override
    protected void generateProtocol(String protocol1, String protocol2) {
        // Fills the protocol line below the form from resources, with clickable spans matched by
        // index: two links for the global business and three otherwise.
        if (ServiceLocator.Holder.getInstance().isInGlobalBiz()) {
            mCnProtocolTv.setText(getResources().getString(com.milavan.wireless.core.R.string.homepage_privacy_des_front_global));
            String[] strings = new String[]{getResources().getString(com.milavan.wireless.core.R.string.guoguo_service_policy),
                    getResources().getString(com.milavan.wireless.core.R.string.guoguo_privacy_protect)};
            String[] urls = new String[]{PrivacyLinkUrlManager.getGlobalAgreement(),
                    PrivacyLinkUrlManager.getGlobalPolicyUrl()};
            mCnProtocolTv.setSpannableLinkTextArray(strings, urls);
        } else {
            mCnProtocolTv.setText(getResources().getString(R.string.homepage_privacy_des_front));
            String[] strings = new String[]{getResources().getString(R.string.guoguo_service_policy), getResources().getString(R.string.guoguo_privacy_protect), getResources().getString(R.string.guoguo_info_collect)};
            String[] urls = new String[]{getResources().getString(com.milavan.wireless.core.R.string.service_policy_link), getResources().getString(com.milavan.wireless.core.R.string.privacy_protect_link), getResources().getString(R.string.info_collect_link)};
            mCnProtocolTv.setSpannableLinkTextArray(strings, urls);
        }
    }

    /**
     * Always reports the back press as handled. Instead of leaving, it adds a new guide fragment,
     * created by reflection from the configured class name, to the hosting login activity.
     */
    @Override
    public boolean onBackPressed() {
        try {
            ((UserLoginActivity) getActivity()).addFragment(null, (Fragment) Class.forName(MilavanApplication.getInstance().getAppConstants().loginConstants.customGuideFragmentName).newInstance(), "aliuser_guide_login");
        } catch (ClassNotFoundException e) {
            // Reflection failures are only printed, and the method still returns true, so back
            // then does nothing visible.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return true;
    }

}
