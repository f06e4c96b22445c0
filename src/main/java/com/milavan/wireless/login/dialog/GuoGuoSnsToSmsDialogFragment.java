/*
 * Runs a phone-number and SMS-code login screen as a dialog-styled fragment inside
 * UserLoginActivity, built on the SDK's mobile login fragment. onCreate makes the status bar
 * translucent and asks SmsAutoFillManager for SMS consent. onCreateView inflates the layout, and
 * initView binds the inherited widget fields, installs text watchers and click listeners, and
 * sends display tracking. Taps are routed through onClick; onCheckLogin shows an agreement dialog
 * if required and otherwise runs doRealAction. onActivityResult handles the region picker and the
 * SMS consent result, typing the extracted code into the field and pressing login, and passes
 * every other result to the presenter.
 */
package com.milavan.wireless.login.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.login.ui.AliUserMobileLoginFragment;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.ui.widget.CountDownButton;
import com.ali.user.mobile.ui.widget.PhoneInputFocusListener;
import com.ali.user.mobile.utils.CountryUtil;
import com.ali.user.mobile.utils.ElderUtil;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.milavan.cnloginsdk.customer.sdk.CnmSsoLogin;
import com.milavan.commonlibrary.navigation.SystemBarTintManager;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.core.R;
import com.milavan.wireless.homepage.view.activity.HomepageActivity;
import com.milavan.wireless.login.SmsAutoFillManager;
import com.milavan.wireless.login.view.CnintlAliUserRegisterChoiceRegionActivity;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.PrivacyLinkUrlManager;
import com.milavan.wireless.utils.RTLManager;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.sls.CnintlSLSManager;
import com.milavan.wireless.visitor.VisitorModeManager;
import com.milavan.wireless.widget.view.SpannableLinkTextView;
import com.taobao.login4android.config.LoginSwitch;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.LoginTimeCollector;
import unnamed.PageNameConstants;
import unnamed.TextDialogBuilder;
import unnamed.TrackingUtil;

/**
 * Reuses the inherited login fields (mMobileET, mSMSCodeET, mSendSMSCodeBtn, mRegionInfo and
 * others), so they hold nothing until initView binds them from this layout.
 */
public class GuoGuoSnsToSmsDialogFragment extends AliUserMobileLoginFragment {
    private static final String TAG = "SnsToSmsDialogFragment";


    /**
     * Created in onCreate with tinting switched off right away, so the transparent status bar set
     * by setTranslucentStatus shows through.
     */
    public SystemBarTintManager mSystemBarTintManager;

    private SpannableLinkTextView mProtocolCNTV;

    private ImageView mBackBt;

    private TextView mToPswLoginBt;



    /**
     * Key for the tracking property maps, whose value is "true" or "false" as returned by
     * isTaoBaoAvailable.
     */
    private String INSTALL_TAOBAO = "Install_Taobao";

    /**
     * onCreateView inflates this same layout itself, so this value matters only where the
     * superclass reads it.
     */
    @Override
    protected int getLayoutContent() {
        return R.layout.guoguo_custom_sns_to_sms_dialog_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The translucent status flag exists only from KitKat on, matching the TargetApi level of
        // setTranslucentStatus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        // A failure here is only logged, and the field stays null.
        try {
            mSystemBarTintManager = new SystemBarTintManager(getActivity());
        } catch (Exception e) {
            Log.e("system bar", "new mSystemBarTintManager error", e);
        }

        mSystemBarTintManager.setStatusBarTintEnabled(false);

        // onActivityResult handles the matching result under
        // SmsAutoFillManager.REQUEST_CODE_CONSENT, and onDestroy releases the manager again.
        SmsAutoFillManager.getInstance().requestSmsConsent(getActivity());

        VisitorModeManager.getInstance().logPageEvent("login_dialog_phone_sms_display");

    }

    /**
     * Sets or clears the translucent status flag through the host window's layout params. On API
     * 21 and up it then clears that flag again and instead lays content out fullscreen behind a
     * transparent status bar, so there the outcome is the same whether on is true or false.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent bit; the AND with its complement below clears only that
            // bit, leaving every other window flag as it was.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);

        if (Build.VERSION.SDK_INT >= 21) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            win.addFlags(Integer.MIN_VALUE);
            win.setStatusBarColor(Color.TRANSPARENT);
        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated directly rather than through getLayoutContent, with attachToRoot false so the
        // fragment's container adds the view.
        View layout = inflater.inflate(R.layout.guoguo_custom_sns_to_sms_dialog_fragment, container, false);

        // If inflation yields null, an empty View is returned and no widget is bound or wired.
        if (layout==null)
            return new View(getActivity());
        // The cast requires the host to be a UserLoginActivity; the clear-field branch of onClick
        // and switchMode use this reference later.
        mUserLoginActivity = (UserLoginActivity) getActivity();
        // initViews only clears the action bar background; initView binds the widgets and must run
        // before customizeRTLIfNeed, which reads mSMSCodeET and mMobileET.
        initViews(layout);
        initView(layout);

        customizeRTLIfNeed();

        // A tap on the outer container closes the whole host activity, not just the fragment.
        layout.findViewById(R.id.aliuser_containers_sv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        // The inner root takes its own clicks, so taps inside the card never reach the outer
        // container and do not close the activity.
        layout.findViewById(R.id.cn_root_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });
        return layout;
    }

    /**
     * In RTL locales flips the window's layout direction, makes both inputs right-to-left and sets
     * their hints again from string resources.
     */
    private void customizeRTLIfNeed() {
        if (RTLManager.INSTANCE.isRTL()) {
            getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            mSMSCodeET.setTextDirection(View.TEXT_DIRECTION_RTL);

            mMobileET.setTextDirection(View.TEXT_DIRECTION_RTL);
            mMobileET.setHint(getActivity().getResources().getString(R.string.cn_user_mobile_hit));

            mSMSCodeET.setHint(getActivity().getResources().getString(R.string.sns_to_sms_input_auth_code_tips));
        }
    }

    /**
     * Each time the fragment is hidden or shown, the soft keyboard is dismissed through the decor
     * view's window token; the null checks skip this when the activity or its window is gone, and
     * any exception is only logged.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (null == getActivity() || null == getActivity().getWindow()
                || null == getActivity().getWindow().getDecorView()) {
            return;
        }

        try {
            InputMethodManager localInputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            localInputMethodManager.hideSoftInputFromWindow(getActivity().getWindow()
                    .getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            MilavanLogger.e("snsLogin", "exception:" + e.getMessage());
        }
    }

    /**
     * Overrides the superclass binding step; initView does the actual binding for this layout.
     */
    @Override
    public void initViews(View contentView) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(null);
        }
    }

    /**
     * Binds the inherited fields from this layout, then wires watchers, listeners, region,
     * protocol checkbox and tracking. Fields must be bound before clearMobileEt and the watchers
     * use them, and the presenter is started only after the listeners are in place.
     */
    private void initView(View view) {
        mRegionTV = (TextView) view.findViewById(R.id.aliuser_region_tv);
        mMobileET = (EditText) view.findViewById(R.id.aliuser_login_mobile_et);
        mSMSCodeET = (EditText) view.findViewById(R.id.aliuser_register_sms_code_et);
        mSendSMSCodeBtn = (CountDownButton) view.findViewById(R.id.aliuser_login_send_smscode_btn);

        mLoginBtnShadow = (LinearLayout) view.findViewById(R.id.aliuser_login_login_btn_ll);
        mLoginBtn = (Button) view.findViewById(R.id.aliuser_login_login_btn);

        // Both the alternate-login row and the close icon are handled in this fragment's onClick.
        view.findViewById(R.id.intl_login_taobao_ll).setOnClickListener(this);
        view.findViewById(R.id.close_icon).setOnClickListener(this);

        mProtocolCNTV = (SpannableLinkTextView) view.findViewById(R.id.aliuser_protocol_tv);

        mProtocolCB = (CheckBox) view.findViewById(R.id.aliuser_reg_checkbox);

        mMobileClearBtn = view.findViewById(R.id.aliuser_login_mobile_clear_iv);

        mToPswLoginBt = (TextView) view.findViewById(R.id.sns_to_sms_use_password_login_button);
        mToPswLoginBt.setOnClickListener(this);

        //hide button firstly for empty sms code input
        mSendSMSCodeBtn.setSelected(true);

        // Starts with an empty, enabled mobile field, isVoice off and the tip and voice row
        // hidden.
        clearMobileEt();


        if (mMobileET != null) {
            mMobileET.setSingleLine();
            // The watcher holds the field weakly and, besides forwarding changes, empties the SMS
            // code field whenever the number is erased.
            mMobileTextWatcher = new AccountInputWatcher(mMobileET);
            mMobileET.addTextChangedListener(mMobileTextWatcher);
            mMobileET.setOnFocusChangeListener(new PhoneInputFocusListener(this));
        }

        //region code can not flip while RTL
        RTLManager.INSTANCE.setViewLTRForce(mRegionTV);
        // setBounds is required because setCompoundDrawables draws nothing for a drawable without
        // bounds; the arrow goes on the left in RTL and on the right otherwise, since the region
        // text is forced LTR and does not mirror by itself.
        Drawable drawable = getResources().getDrawable(R.drawable.homepage_login_phone_code_arrow);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        mRegionTV.setCompoundDrawables(RTLManager.INSTANCE.isRTL() ? drawable : null, null, RTLManager.INSTANCE.isRTL() ? null : drawable, null);
        // Fills mRegionInfo and the region text, and sets the number field's maximum length.
        initRegionInfo();


        // Set up after the region so that both watchers are active before the presenter starts.
        if (mSMSCodeET != null) {
            mSmsCodeTextWatcher = new SmsCodeWatcher(mSMSCodeET);
            mSMSCodeET.addTextChangedListener(mSmsCodeTextWatcher);
        }

        setOnClickListener(mLoginBtn, mSendSMSCodeBtn, mRegionTV, mMobileClearBtn);
        mMobileLoginPresenter.onStart();
        initMode();
        showPushLogoutAlertIfHas();
        // If a code was already sent, the countdown restarts at 59000 ms with isVoiceReceiving
        // true, and the override below deselects the send button.
        if (hasSendSms) {
            onSendSMSSuccess(59000L, true);
        }

        BroadCastHelper.sendLocalBroadCast(new Intent("com.ali.user.sdk.login.OPEN"));

        // Any Throwable from the checkbox setup only prints a stack trace so the screen still
        // opens; the protocol text is filled only when the checkbox switch is on.
        try {
            setCheckBoxSwitch();
            ProtocolHelper.setCheckBox(mProtocolCB, getPageName(), getPageSpm(), mCheckBoxSwitch, mPreviousChecked);
            if (mCheckBoxSwitch) {
                setProtocolContent();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }


        // Enlarges the text of the listed views when elder adaptation is flagged; views that are
        // not in this layout are passed along as they are.
        if (needAdaptElder) {
            ElderUtil.scaleTextSize(mProtocolTV, mMobileTV, mLoginBtn, mVoiceTV, mRegionTV, mRegTV,
                    mMobileET, mSMSCodeET, mSendSMSCodeBtn, mSwitchPwdLoginBtn, mSwitchFaceLoginBtn,
                    mSwitchMoreLoginBtn);
        }
        // Display tracking carries whether isTaoBaoAvailable found the app, as the string "true"
        // or "false".
        HashMap<String,String> propertiesMap = new HashMap<String, String>();
        if (isTaoBaoAvailable()) {
            propertiesMap.put(INSTALL_TAOBAO,"true");
        } else {
            propertiesMap.put(INSTALL_TAOBAO,"false");
        }
        TrackingUtil.sendFieldEventWithMap(PageNameConstants.PAGE_HOME, "Mobile_Login_display", propertiesMap);

    }
    /**
     * Watches the mobile field: each change goes to onAccountTextChanged, and after the change it
     * keeps the SMS code field and the send button in step with the number.
     */
    private class AccountInputWatcher implements TextWatcher {
        /**
         * hold the reference of EditView, so that we can operate the EditText in afterTextChanged()
         */
        private WeakReference<EditText> editText;

        private AccountInputWatcher(EditText view) {
            this.editText = new WeakReference<>(view);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The field may already have been collected, in which case null is passed on as is.
            onAccountTextChanged(editText.get(), s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 如果用户输入之后，将再次显示的用户信息抹去，则会导致验证码输入框还存有之前输入的信息，导致错误
            if (null != editText.get() &&
                    TextUtils.isEmpty(editText.get().getEditableText()) &&
                    !TextUtils.isEmpty(mSMSCodeET.getEditableText())) {
                mSMSCodeET.getEditableText().clear();
            }

            // Selection is changed only while the button is disabled: during a countdown it is
            // deselected, otherwise an empty number selects it, and a non-empty number leaves it
            // as it was.
            if (!mSendSMSCodeBtn.isEnabled()) {
                if (mSendSMSCodeBtn.isCountDowning()) {
                    //while is count Downing, cannot click send button
                    mSendSMSCodeBtn.setSelected(false);
                } else {
                    if (TextUtils.isEmpty(s.toString())) {
                        //while mobile input is empty, cannot click send button
                        mSendSMSCodeBtn.setSelected(true);
                    }
                }
            }

        }
    }

    /**
     * Same reset as the clear-icon branch of onClick, without its tracking and history account
     * deletion.
     */
    private void clearMobileEt() {
        mMobileET.getEditableText().clear();
        mMobileET.setEnabled(true);
        isVoice = false;
        // auto hide
        setTipGone();
        if (null != mVoiceRR) {
            mVoiceRR.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Dispatches on the tapped view's id; any id not handled here falls through to the superclass.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.aliuser_login_login_btn) {
            // Login is started through addCheckAction; the rest of this branch only records
            // tracking events.
            addCheckAction(LoginClickAction.ACTION_LOGIN);
            HashMap<String,String> propertiesMap = new HashMap<String, String>();
            if (isTaoBaoAvailable()) {
                propertiesMap.put(INSTALL_TAOBAO,"true");
            } else {
                propertiesMap.put(INSTALL_TAOBAO,"false");
            }
            TrackingUtil.sendControlClickWithPageAndMap(PageNameConstants.PAGE_HOME, "Mobile_Login_completed_click", propertiesMap);

            // url is null when the intent lacks that extra, and source falls back to "auto": an
            // intent with source "push" logs "push", one with none logs "auto".
            HashMap<String, String> loginParam = new HashMap<>();
            if (getActivity().getIntent() != null) {
                loginParam.put("url", getActivity().getIntent().getStringExtra(HomepageActivity.NEED_HOMEPAGE_SECOND_JUMP_URL));
                if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("source"))) {
                    loginParam.put("source",getActivity().getIntent().getStringExtra("source"));
                } else {
                    loginParam.put("source","auto");
                }

            }
            VisitorModeManager.getInstance().logEventWithParams("phone_sms_login",loginParam);

        } else if (viewId == R.id.aliuser_login_send_smscode_btn) {
            // isVoice is reset before the send action is queued, so a voice choice made earlier
            // does not carry over.
            isVoice = false;
            addCheckAction(LoginClickAction.ACTION_SEND_SMS);
            HashMap<String,String> propertiesMap = new HashMap<String, String>();
            if (isTaoBaoAvailable()) {
                propertiesMap.put(INSTALL_TAOBAO,"true");
            } else {
                propertiesMap.put(INSTALL_TAOBAO,"false");
            }
            TrackingUtil.sendControlClickWithPageAndMap(PageNameConstants.PAGE_HOME, "Mobile_Login_Send_code_click", propertiesMap);

        } else if (viewId == R.id.aliuser_login_switch_pwdlogin) {
            addControl("Button-ChoosePwdLogin");
            switchToPwdLogin();

        } else if (viewId == R.id.aliuser_login_switch_more_login) {
            addControl("Button-ChooseMoreLogin");
            showMoreLoginBottomMenu();

        } else if (viewId == R.id.aliuser_login_switch_face_login) {
            addCheckAction(LoginClickAction.ACTION_FACE);

        } else if (viewId == R.id.aliuser_region_tv) {
            addControl("Button-Region");

            // Either the data provider's region fragment is used, or the picker activity is
            // started with request code 2001, whose "region" extra onActivityResult reads.
            if (DataProviderFactory.getDataProvider().useRegionFragment()) {
                applyRegion();
            } else {
                Intent regionIntent = new Intent(mAttachedActivity, CnintlAliUserRegisterChoiceRegionActivity.class);
                regionIntent.putExtra("hotCountryTitle", com.milavan.wireless.MilavanApplication.getInstance().getResources().getString(R.string.cn_area_selectArea_page_title));
                regionIntent.putExtra("from_login", true);
                mAttachedActivity.startActivityForResult(regionIntent, 2001);
            }

        } else if (viewId == R.id.aliuser_login_mobile_clear_iv) {
            // Besides resetting the field as clearMobileEt does, deletes the history account held
            // by the host activity.
            mMobileET.getEditableText().clear();
            mMobileET.setEnabled(true);
            isVoice = false;
            // auto hide
            setTipGone();
            if (null != mVoiceRR) {
                mVoiceRR.setVisibility(View.INVISIBLE);
            }

            addControl("Button-DeleteUser");
            deleteAccount(mUserLoginActivity.mHistoryAccount);
        } else if (viewId == R.id.sns_to_sms_use_password_login_button) {
                // Opens the password dialog in phone-password mode: the LoginParam is serialized
                // to JSON with fastjson and passed as an argument with forceNormalMode true, then
                // added to the host activity under the tag password_dialog_fragment.
                Bundle args = new Bundle();
                LoginParam loginParam = new LoginParam();
                loginParam.externParams = new HashMap<>();
                loginParam.externParams.put(GuoGuoPasswordLoginDialogFragment.PWD_LOGIN_TYPE_KEY, GuoGuoPasswordLoginDialogFragment.TYPE_PHONE_PWD);
                args.putString(GuoGuoPasswordLoginDialogFragment.PARAM_LOGIN_PARAM, JSONObject.toJSONString(loginParam));
                args.putBoolean("forceNormalMode", true);
                Fragment dialogFragment = new GuoGuoPasswordLoginDialogFragment();
                dialogFragment.setArguments(args);
                ((UserLoginActivity)getActivity()).addFragment(null, dialogFragment, "password_dialog_fragment");

        }  else if (viewId == R.id.intl_login_taobao_ll) {
            // When not logged in, starts the login timer and the SSO authorization and logs the
            // same url and source params as phone login; when already logged in, opens the
            // sms_login_exception router page instead. Any exception is only logged as a warning.
            try{
                if (!RuntimeUtils.isLogin()) {
                    TrackingUtil.sendControlClickWithPage(PageNameConstants.PAGE_HOME, "homepage_login_taobao_click");
                    LoginTimeCollector.startLoginTimer();
                    CnmSsoLogin.taobaoAuthLogin(getActivity());
                    HashMap<String, String> loginParam = new HashMap<>();
                    if (getActivity().getIntent() != null) {
                        loginParam.put("url",getActivity().getIntent().getStringExtra(HomepageActivity.NEED_HOMEPAGE_SECOND_JUMP_URL));
                        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("source"))) {
                            loginParam.put("source",getActivity().getIntent().getStringExtra("source"));
                        } else {
                            loginParam.put("source","auto");
                        }

                    }
                    VisitorModeManager.getInstance().logEventWithParams("taobao_login", loginParam);
                } else {
                    VisitorModeManager.getInstance().openRouterPage("sms_login_exception");
                }
            } catch (Exception e) {
                MilavanLogger.w("LoginDialog",e.getMessage());
            }

        } else if (viewId == R.id.close_icon) {
            // Closing finishes the host activity rather than popping the fragment.
            getActivity().finish();
        } else {
            super.onClick(v);
        }
    }



    /**
     * In global business mode shows two links, service policy and privacy, with URLs from
     * PrivacyLinkUrlManager; otherwise three, adding info collection, with URLs from string
     * resources. Descriptions and links are paired by index, so both arrays must keep the same
     * length and order.
     */
    private void setProtocolContent() {
        if (ServiceLocator.instance.getGlobalBizService().isInGlobalBiz()){
            mProtocolCNTV.setText(getResources().getString(R.string.homepage_privacy_des_front_global));
            String[] descriptions = {
                    getResources().getString(R.string.guoguo_service_policy),
                    getResources().getString(R.string.guoguo_privacy_protect)
            };
            String[] links = {
                    PrivacyLinkUrlManager.getGlobalAgreement(),
                    PrivacyLinkUrlManager.getGlobalPolicyUrl()
            };
            mProtocolCNTV.setSpannableLinkTextArray(descriptions, links);
        } else {
            mProtocolCNTV.setText(String.format("%s%s",getResources().getString(R.string.homepage_privacy_des_front), getResources().getString(R.string.cnintl_visitor_login_privacy_des_end)));
            String[] descriptions = {
                    getResources().getString(R.string.guoguo_service_policy),
                    getResources().getString(R.string.guoguo_privacy_protect),
                    getResources().getString(R.string.guoguo_info_collect)
            };
            String[] links = {
                    getResources().getString(R.string.service_policy_link),
                    getResources().getString(R.string.privacy_protect_link),
                    getResources().getString(R.string.info_collect_link)
            };

            mProtocolCNTV.setSpannableLinkTextArray(descriptions, links);
        }
    }


    /**
     * History mode is always switched off; with no current account the screen goes through
     * switchMode, otherwise the account is filled in.
     */
    @Override
    public void initMode() {
        isHistoryMode = false;
        if (TextUtils.isEmpty(mCurrentAccount)) {
            switchMode(isHistoryMode, null);
        } else {
            setLoginAccountInfo(mCurrentAccount);
        }
    }

    /**
     * Both parameters are ignored. Unless degraded, an A/B check on recommend_login_percent_v2 may
     * send the host activity to recommend login, passing the agreement checkbox state as the
     * "check" extra; otherwise the number field is emptied, enabled and focused.
     */
    @Override
    public void switchMode(boolean isRegression, HistoryAccount ha) {
        if (!isDegrade
                && LoginSwitch.isInABTestRegion("recommend_login_percent_v2", -1)) { // 推荐登录
            Intent returnIndent = new Intent();
            if (null != mProtocolCB) {
                returnIndent.putExtra("check", mProtocolCB.isChecked());
            }
            mUserLoginActivity.switchToRecommendLogin(returnIndent);
        } else { // 短信登录
            mMobileET.setText("");
            mMobileET.setEnabled(true);
            mMobileET.requestFocus();
        }
    }

    /**
     * Hides the region selector when the appearance extensions say no country module is needed.
     * Otherwise takes the provider's current region and, if it is null or lacks domain, name or
     * code, matches one from local data by its domain. For example a region with a domain but an
     * empty code is rematched by that domain; a null region is matched with an empty domain.
     */
    @Override
    public void initRegionInfo() {
        LoginApprearanceExtensions mAppreanceExtentions = AliUserLogin.mAppreanceExtentions;
        if (null != mAppreanceExtentions && !mAppreanceExtentions.needCountryModule() && mRegionTV != null) {
            mRegionTV.setVisibility(View.GONE);
        } else {
            RegionInfo regionInfo = DataProviderFactory.getDataProvider().getCurrentRegion();
            if (regionInfo == null || TextUtils.isEmpty(regionInfo.domain) || TextUtils.isEmpty(regionInfo.name) || TextUtils.isEmpty(regionInfo.code)) {
                String domain = regionInfo == null ? "" : regionInfo.domain;
                regionInfo = CountryUtil.matchRegionFromLocal(getContext(), domain);
            }
            // If no region is found, mRegionInfo keeps its previous value and the text stays
            // unchanged.
            if (regionInfo != null) {
                if (null != mRegionTV) {
                    mRegionInfo = regionInfo;
                    mRegionTV.setVisibility(View.VISIBLE);
                    mRegionTV.setText(mRegionInfo.code);
                }
            }
        }

        // Runs in every case, including when the selector is hidden.
        adjustMobileETMaxLength();
    }

    /**
     * Handles three cases: an OK region pick with request 2001, the SMS consent result, and all
     * others, which go to the presenter, including a 2001 result that is not OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 2001) {
            if (data != null) {
                // A null extra still replaces mRegionInfo, but the text and maximum length change
                // only for a non-null region.
                mRegionInfo = data.getParcelableExtra("region");
                if (null != mRegionInfo) {
                    mRegionTV.setText(mRegionInfo.code);
                    adjustMobileETMaxLength();
                }
            }
        } else if (requestCode == SmsAutoFillManager.REQUEST_CODE_CONSENT) {
            if (resultCode == Activity.RESULT_OK) {

                // Get SMS message content
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                HashMap<String, String> userInfoMap = new HashMap<>();
                VisitorModeManager.getInstance().logPageEventWithParams("sms_permission_granted", userInfoMap);
                // extractCode gives null when no code is found; then nothing is filled and no
                // success is logged.
                final String code = SmsAutoFillManager.extractCode(message);
                if (code != null) {
                    // Types the code out over 900 ms with ticks about every 150 ms, each showing a
                    // longer prefix. For "123456", the ticks show "", "1", "12" and so on while
                    // currentIndex is below 6, so the full code appears only in onFinish.
                    new CountDownTimer(900, 150) {
                        int currentIndex = 0;

                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (currentIndex < code.length()) {
                                mSMSCodeET.setText(code.substring(0, currentIndex));
                                mSMSCodeET.setSelection(mSMSCodeET.getText().length());
                                currentIndex++;
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Writes the full code, moves the cursor to the end and clicks login,
                            // which goes through the same agreement check as a manual tap.
                            mSMSCodeET.setText(code);
                            mSMSCodeET.setSelection(mSMSCodeET.getText().length());
                            mLoginBtn.performClick();
                            VisitorModeManager.getInstance().logPageEvent("sms_auto_fill_success");

                        }
                    }.start();

                    //AutoFillSuccess
                    Map<String, String> extParams = new HashMap<>();
                    // Success is recorded as soon as a code is extracted, before the typing
                    // animation ends.
                    CnintlSLSManager.getInstance().commitSuccessWithModule("Visitor", "smsAutoFill", extParams);
                    VisitorModeManager.getInstance().logPageEvent("read_sms_success");

                }

            } else {
                VisitorModeManager.getInstance().logPageEvent("sms_permission_denied");
            }
        } else {
            // Every result not handled above, including region results that are not OK, goes to
            // the presenter.
            mMobileLoginPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Forwards changes in the code field to the same onAccountTextChanged as the mobile watcher,
     * and does nothing after a change.
     */
    private class SmsCodeWatcher implements TextWatcher {
        private WeakReference<EditText> editText;

        private SmsCodeWatcher(EditText view) {
            this.editText = new WeakReference<EditText>(view);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onAccountTextChanged(editText.get(), s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }



    /**
     * Besides the superclass handling of the countdown, deselects the send button, the state
     * AccountInputWatcher also sets while counting down.
     */
    @Override
    public void onSendSMSSuccess(long availableTp, boolean isVoiceReceiving) {
        super.onSendSMSSuccess(availableTp, isVoiceReceiving);
        mSendSMSCodeBtn.setSelected(false);

    }

    /**
     * When the agreement switch is on and the checkbox exists but is unchecked, shows a
     * non-cancelable dialog with the same policy links as setProtocolContent and returns without
     * acting; agree checks the box and runs the pending action, disagree only tracks. A missing
     * checkbox counts as checked, so the action runs directly.
     */
    @Override
    protected void onCheckLogin(int action) {
        boolean isChecked = mProtocolCB == null ? true : mProtocolCB.isChecked();
        if (mCheckBoxSwitch && null != mProtocolCB && !isChecked) {
            uiShown("checkAgreement_dialog");
            MilavanApplication.getInstance().getResources();
            String content;
            String[] titles;
            String[] links;
            if (ServiceLocator.instance.getGlobalBizService().isInGlobalBiz()) {
                content = MilavanApplication.getInstance().getResources().getString(R.string.homepage_login_privacy_dialog_content_global);
                titles = new String[]{
                        MilavanApplication.getInstance().getResources().getString(R.string.guoguo_service_policy),
                        MilavanApplication.getInstance().getResources().getString(R.string.guoguo_privacy_protect)
                };
                links = new String[]{
                        PrivacyLinkUrlManager.getGlobalAgreement(),
                        PrivacyLinkUrlManager.getGlobalPolicyUrl()
                };
            } else {
                content = MilavanApplication.getInstance().getResources().getString(R.string.homepage_login_privacy_dialog_content);
                titles = new String[]{
                        MilavanApplication.getInstance().getResources().getString(R.string.guoguo_service_policy),
                        MilavanApplication.getInstance().getResources().getString(R.string.guoguo_privacy_protect),
                        MilavanApplication.getInstance().getResources().getString(R.string.guoguo_info_collect)
                };

                links = new String[]{
                        MilavanApplication.getInstance().getResources().getString(R.string.service_policy_link),
                        MilavanApplication.getInstance().getResources().getString(R.string.privacy_protect_link),
                        MilavanApplication.getInstance().getResources().getString(R.string.info_collect_link)
                };
            }
            IGuoguoDialog showdialog = new TextDialogBuilder(getContext())
                    .setContent(content)
                    .setSpannableTexts(titles, links)
                    .setTitle(MilavanApplication.getInstance().getResources().getString(R.string.homepage_login_privacy_dialog_title))
                    .setDefaultMainButton(MilavanApplication.getInstance().getResources().getString(R.string.agree), new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            // Both buttons act only while isActive reports true.
                            if (isActive()) {
                                addControl("notagreeAgreementClick");
                                mProtocolCB.setChecked(true);
                                doRealAction(action);
                            }
                        }
                    }).setDefaultMinorButton(MilavanApplication.getInstance().getResources().getString(R.string.disagree), new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            if (isActive()) {
                                addControl("agreeAgreementClick");
                            }
                        }
                    }).build();
            // obtainDialog may return null, so cancelable is set only when a dialog exists; while
            // not cancelable, the dialog is left through one of its two buttons.
            if (showdialog.obtainDialog()!=null){
                showdialog.obtainDialog().setCancelable(false);
            }
            showdialog.show();
            return;
        }
        doRealAction(action);
    }

    /**
     * Checks through AppUtils whether the named package is installed; the result feeds only the
     * tracking property maps.
     */
    private boolean isTaoBaoAvailable() {
        return AppUtils.isAppAvilible(getContext(),"com.taobao.taobao");
    }

    /**
     * Releases SmsAutoFillManager after the superclass teardown, pairing with the consent request
     * made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SmsAutoFillManager.getInstance().onDestroy();
    }
}
