/*
 * Password login screen built on the account SDK's login fragment: the user signs in with a phone
 * or email password, switches to SMS login, or hands off to Taobao single sign-on. onCreate reads
 * the login type from the JSON LoginParam argument into a static field and makes the status bar
 * transparent. initViews then wires the widgets and applies that type's styling. Before a login
 * action runs, onCheckLogin may require agreement to the service and privacy terms through a
 * dialog. The dialog's links match the ones generateProtocol puts under the form, both chosen by
 * whether the global business mode is active.
 */
package com.milavan.wireless.login.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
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
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.login.ui.AliUserLoginFragment;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.utils.CountryUtil;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.customer.sdk.CnmSsoLogin;
import com.milavan.commonlibrary.navigation.SystemBarTintManager;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.core.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.homepage.view.activity.HomepageActivity;
import com.milavan.wireless.utils.PrivacyLinkUrlManager;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.visitor.VisitorModeManager;
import com.milavan.wireless.widget.view.SpannableLinkTextView;

import java.util.HashMap;

import unnamed.PageNameConstants;
import unnamed.TextDialogBuilder;
import unnamed.TrackingUtil;
import unnamed.LoginTimeCollector;

public class GuoGuoPasswordLoginDialogFragment extends AliUserLoginFragment {

    /**
     * Key looked up in LoginParam.externParams to learn which password flow opened the screen; its
     * expected values are the two TYPE_ constants below.
     */
    public static final String PWD_LOGIN_TYPE_KEY = "pwd_login_type";
    public static final String TYPE_PHONE_PWD = "phone_pwd";
    public static final String TYPE_EMAIL_PWD = "email_pwd";

    /**
     * Static, so it is shared by every instance and holds whatever the most recent onCreate
     * stored; handlePhoneOrEmailLoginCheck reads it during initViews.
     */
    private static String currentLoginType;

    /**
     * 手机号-登录密码:显示/隐藏密码按钮
     */
    private ImageView mPwdVisibility;

    /**
     * 清除密码
     */
    private ImageView mClearPsdBt;

    private TextView mLoginPhoneSubTitle;
    private TextView mLoginEmailSubTitle;
    private SpannableLinkTextView mCnProtocolTv;
    /**
     * Argument key whose value is a LoginParam serialized as JSON, parsed with fastjson in
     * onCreate.
     */
    public static final String PARAM_LOGIN_PARAM = "PARAM_LOGIN_PARAM";

    public SystemBarTintManager mSystemBarTintManager;

    public GuoGuoPasswordLoginDialogFragment() {

    }


    /**
     * The login type is stored before super.onCreate. Any failure in reading it falls back to the
     * phone type: no arguments, a missing extra, unparsable JSON or null externParams. A lookup
     * that returns null is not caught, but any value other than email_pwd later gets the phone
     * styling anyway. After the base setup, the status bar is made translucent on KitKat and
     * later, and the tint manager is created with its tint turned off.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 记录下默认登录类型
        try {
            Bundle bundle = getArguments();
            String params = bundle.getString(PARAM_LOGIN_PARAM);
            LoginParam loginParam = JSONObject.parseObject(params, LoginParam.class);
            currentLoginType =  loginParam.externParams.get(PWD_LOGIN_TYPE_KEY);
        } catch (Exception ignore) {
            currentLoginType = TYPE_PHONE_PWD;
        }
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        try {
            mSystemBarTintManager = new SystemBarTintManager(getActivity());
        } catch (Exception e) {
            Log.e("system bar", "new mSystemBarTintManager error", e);
        }
        // disable status bar tint
        mSystemBarTintManager.setStatusBarTintEnabled(false);

    }

    /**
     * Sets or clears the translucent-status flag through the window attributes. On API 21 and
     * later it removes that flag again and instead lays content out behind a transparent status
     * bar it draws itself. The net effect on newer devices is the same with either argument.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getActivity().getWindow();

        WindowManager.LayoutParams winParams = win.getAttributes();

        if (on) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        win.setAttributes(winParams);

        if (Build.VERSION.SDK_INT >= 21) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);

        }

    }

    /**
     * Hides the soft keyboard on every visibility change, whether the fragment is being hidden or
     * shown. It uses the decor view's window token. Failures, such as a null context, are logged
     * and ignored.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() != null && getActivity().getWindow() != null && getActivity().getWindow().getDecorView() != null) {

            try {

                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
                    .getWindowToken(), 0);
            } catch (Exception e) {

                MilavanLogger.e("cnintllogin", "exception:" + e.getMessage());

            }
        }
    }

    /**
     * Supplies the layout that the base fragment inflates for this screen.
     */
    @Override
    protected int getLayoutContent() {
        return R.layout.cn_account_paw_login_dialog_fragment;
    }

    /**
     * If the appearance extensions turn off the country module and the region view exists, the
     * region code is hidden. Otherwise the provider's current region is used. When that region is
     * null or lacks a domain, name or code, a local match by its domain is used instead, with an
     * empty domain when there is no region. The region is stored and shown only when one is found
     * and the view exists. The mobile field's maximum length is adjusted in every case.
     */
    @Override
    public void initRegionInfo() {

        LoginApprearanceExtensions mAppreanceExtentions = AliUserLogin.mAppreanceExtentions;
        if (mAppreanceExtentions != null && !mAppreanceExtentions.needCountryModule() && mRegionTV != null) {
            mRegionTV.setVisibility(View.GONE);
        } else {
            RegionInfo regionInfo = DataProviderFactory.getDataProvider().getCurrentRegion();
            if (regionInfo == null || TextUtils.isEmpty(regionInfo.domain) || TextUtils.isEmpty(regionInfo.name) || TextUtils.isEmpty(regionInfo.code)) {
                String domain = regionInfo == null ? "" : regionInfo.domain;
                regionInfo = CountryUtil.matchRegionFromLocal(getContext(), domain);
            }
            if (regionInfo != null && mRegionTV != null) {
                mRegionInfo = regionInfo;
                mRegionTV.setVisibility(View.VISIBLE);
                mRegionTV.setText(mRegionInfo.code);
            }
        }

        adjustMobileETMaxLength();

    }

    /**
     * mCnProtocolTv is assigned before super.initViews, so it is ready if the base setup calls
     * generateProtocol, which dereferences it without a null check. The base fields used below,
     * such as mLoginBtn, mPasswordET and mAccountET, are expected to be set by super.initViews.
     */
    @Override
    public void initViews(View rootView) {

        mCnProtocolTv = rootView.findViewById(R.id.cn_protocol_tv);
        super.initViews(rootView);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(null);
        }
        //手机号码快速登录
        mLoginPhoneSubTitle = rootView.findViewById(R.id.cn_to_sns_login);
        //邮箱登录
        mLoginEmailSubTitle = rootView.findViewById(R.id.cn_to_email_login);
        //切换密码是否可见
        mPwdVisibility = rootView.findViewById(R.id.cn_pwd_visibility);
        //清除密码按钮
        mClearPsdBt = rootView.findViewById(R.id.aliuser_psd_clear_iv);

        // Replaces the base login click. It queues the login check action, then logs a
        // phone_pwd_login event with the second-jump URL and the launch source. The source
        // defaults to auto when the extra is empty; if the intent is null, the map is sent empty.
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCheckAction(LoginClickAction.ACTION_LOGIN);

                HashMap<String, String> paramsMap = new HashMap();
                if (getActivity().getIntent() != null) {
                    paramsMap.put("url", getActivity().getIntent().getStringExtra(HomepageActivity.NEED_HOMEPAGE_SECOND_JUMP_URL));
                    if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("source"))) {
                        paramsMap.put("source", getActivity().getIntent().getStringExtra("source"));
                    } else {
                        paramsMap.put("source", "auto");
                    }

                }
                VisitorModeManager.getInstance().logEventWithParams("phone_pwd_login", paramsMap);
            }
        });

        //清除已经输入的密码
        mClearPsdBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enabling the field again after clearing keeps it editable even if something
                // earlier disabled it.
                mPasswordET.getEditableText().clear();
                mPasswordET.setEnabled(true);
            }
        });
        // Keeps the clear button in step with the password text. It becomes INVISIBLE, keeping its
        // layout space, when the text is empty, and VISIBLE when there is text, but only if the
        // button is enabled.
        mPasswordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mClearPsdBt != null) {
                    if (s == null || 0 == s.length()) {
                        if (mClearPsdBt.getVisibility() != View.INVISIBLE) {
                            mClearPsdBt.setVisibility(View.INVISIBLE);
                        }
                    } else if (mClearPsdBt.getVisibility() != View.VISIBLE && mClearPsdBt.isEnabled()) {
                        mClearPsdBt.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        //切换密码显示/隐藏
        mPwdVisibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caret position is saved because swapping the transformation method can move
                // the cursor. It is restored afterwards only when it was past position 0.
                int index = mPasswordET.getSelectionEnd();
                // The view's tag records whether the password is currently shown. A missing or
                // false tag counts as hidden, so the first tap reveals the password and sets the
                // tag to true.
                Boolean tag = null;
                if (v.getTag() != null) {
                    tag = (Boolean) v.getTag();
                }
                if (tag != null && tag) {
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
                if (index > 0) {
                    mPasswordET.setSelection(index);
                }
                mPasswordET.postInvalidate();
            }
        });

        //手机快速登录
        mLoginPhoneSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((UserLoginActivity) getActivity()).addFragment(null, new GuoGuoSnsToSmsDialogFragment(), "aliuser_mobile_login");
            }
        });
        //返回
        rootView.findViewById(R.id.close_icon).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Taps on the scroll container outside the content close the activity, the same as the
        // close icon.
        rootView.findViewById(R.id.aliuser_containers_sv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // 拦截内容区域点击,避免关闭页面
        rootView.findViewById(R.id.aliuser_root_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // If a user is already logged in, the exception router page is opened instead of starting
        // a new login. Otherwise the click is tracked, the login timer starts, Taobao SSO
        // authorization begins and a taobao_login event is logged with the second-jump URL. Any
        // exception is logged as a warning and the click is dropped.
        rootView.findViewById(R.id.intl_login_taobao_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean hasLogin;
                try {
                    hasLogin = RuntimeUtils.isLogin();
                    if (hasLogin) {
                        VisitorModeManager.getInstance().openRouterPage("pwd_login_exception");
                    } else {
                        TrackingUtil
                                .sendControlClickWithPage(PageNameConstants.PAGE_HOME, "homepage_login_taobao_click");
                        LoginTimeCollector.startLoginTimer();
                        CnmSsoLogin.taobaoAuthLogin(GuoGuoPasswordLoginDialogFragment.this.getActivity());
                        HashMap<String, String> paramsMap = new HashMap();
                        if (getActivity().getIntent() != null) {
                            paramsMap.put("url", getActivity().getIntent().getStringExtra(HomepageActivity.NEED_HOMEPAGE_SECOND_JUMP_URL));
                        }
                        VisitorModeManager.getInstance().logEventWithParams("taobao_login", paramsMap);
                    }

                } catch (Exception e) {
                    MilavanLogger.w("LoginDialog", e.getMessage());
                }
            }
        });
        handlePhoneOrEmailLoginCheck();

    }

    /**
     * Only a type other than email_pwd, including null, changes the defaults. It restyles both
     * sub-titles and sets the account hint to the phone prompt. For the email type, the layout's
     * own styling and hint remain.
     */
    private void handlePhoneOrEmailLoginCheck() {
        if (!TYPE_EMAIL_PWD.equals(currentLoginType)) {
            mLoginPhoneSubTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mLoginEmailSubTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mLoginPhoneSubTitle.setTextColor(Color.parseColor("#A3AEBF"));
            mLoginEmailSubTitle.setTextColor(Color.parseColor("#006EFF"));
            mAccountET.setHint(getResources().getString(R.string.aliuser_login_phone_et_text));
        }
    }

    /**
     * When agreement is required and the protocol box is unchecked, the requested action is
     * deferred behind a terms dialog. Otherwise it runs at once through doRealAction.
     */
    @Override
    protected void onCheckLogin(final int type) {
        if (mCheckBoxSwitch && mProtocolCB != null && !mProtocolCB.isChecked()) {
            uiShown("checkAgreement_dialog");

            String content;
            String[] spannableTexts;
            String[] urls;
            // Link texts and URLs are paired by index. The global mode uses two pairs, service
            // terms and privacy policy; the domestic mode adds a third for information collection,
            // with URLs from string resources.
            if (ServiceLocator.Holder.getInstance().isInGlobalBiz()) {
                content = MilavanApplication.getInstance().getResources().getString(R.string.homepage_login_privacy_dialog_content_global);
                spannableTexts = new String[]{MilavanApplication.getInstance().getResources().getString(R.string.guoguo_service_policy), MilavanApplication.getInstance().getResources().getString(R.string.guoguo_privacy_protect)};
                urls = new String[]{PrivacyLinkUrlManager.getGlobalAgreement(),PrivacyLinkUrlManager.getGlobalPolicyUrl()};
            } else {
                content = MilavanApplication.getInstance().getResources().getString(R.string.homepage_login_privacy_dialog_content);
                spannableTexts = new String[]{MilavanApplication.getInstance().getResources().getString(R.string.guoguo_service_policy), MilavanApplication.getInstance().getResources().getString(R.string.guoguo_privacy_protect), MilavanApplication.getInstance().getResources().getString(R.string.guoguo_info_collect)};
                urls = new String[]{MilavanApplication.getInstance().getResources().getString(R.string.service_policy_link), MilavanApplication.getInstance().getResources().getString(R.string.privacy_protect_link), MilavanApplication.getInstance().getResources().getString(R.string.info_collect_link)};
            }
            IGuoguoDialog iGuoguoDialog = new TextDialogBuilder(getContext())
                    .setContent(content)
                    .setSpannableTexts(spannableTexts, urls)
                    .setTitle(getResources().getString(R.string.homepage_login_privacy_dialog_title))
                    .setDefaultMainButton(getResources().getString(R.string.agree), new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            // The isActive check skips the work if the fragment is no longer
                            // usable when the button is pressed. On agreement, the box is ticked
                            // and the original action type continues.
                            if (isActive()) {
                                addControl("notagreeAgreementClick");
                                mProtocolCB.setChecked(true);
                                doRealAction(type);

                            }
                        }
                    })
                    .setDefaultMinorButton(getResources().getString(R.string.disagree), new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            if (isActive()) {
                                addControl("agreeAgreementClick");
                            }
                        }
                    })
                    .build();
            // The dialog is made non-cancelable when one is available, so it can only be left
            // through its two buttons.
            if (iGuoguoDialog.obtainDialog() != null) {
                iGuoguoDialog.obtainDialog().setCancelable(false);
            }

            iGuoguoDialog.show();
        } else {
            doRealAction(type);
        }
    }

    /**
     * Ignores both arguments and builds the agreement line from resources. It uses the same text
     * and URL pairs as the consent dialog for the current mode. In domestic mode the text joins
     * the front and end strings through a plain %s%s format.
     */
    @Override
    protected void generateProtocol(String license, String licensecol) {
        if (ServiceLocator.Holder.getInstance().isInGlobalBiz()) {
            mCnProtocolTv.setText(getResources().getString(R.string.homepage_privacy_des_front_global));
            String[] spannableTexts = new String[]{getResources().getString(R.string.guoguo_service_policy), getResources().getString(R.string.guoguo_privacy_protect)};
            String[] originUrls = new String[]{PrivacyLinkUrlManager.getGlobalAgreement(),PrivacyLinkUrlManager.getGlobalPolicyUrl()};
            mCnProtocolTv.setSpannableLinkTextArray(spannableTexts, originUrls);
        } else {
            mCnProtocolTv.setText(String.format("%s%s", getResources().getString(R.string.homepage_privacy_des_front), getResources().getString(R.string.cnintl_visitor_login_privacy_des_end)));
            String[] spannableTexts = new String[]{getResources().getString(R.string.guoguo_service_policy), getResources().getString(R.string.guoguo_privacy_protect), getResources().getString(R.string.guoguo_info_collect)};
            String[] originUrls = new String[]{getResources().getString(R.string.service_policy_link), getResources().getString(R.string.privacy_protect_link), getResources().getString(R.string.info_collect_link)};
            mCnProtocolTv.setSpannableLinkTextArray(spannableTexts, originUrls);
        }
    }

}
