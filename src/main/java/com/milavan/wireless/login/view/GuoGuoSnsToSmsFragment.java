/*
 * Runs a login screen where the user enters a phone number and an SMS code, built on an inherited
 * mobile-login fragment whose view fields, presenter and check logic it fills in and drives.
 * onCreate sets up a transparent status bar and requests SMS consent. onCreateView binds the
 * inherited view fields, then applies RTL and global-business adjustments. onActivityResult
 * handles both the region picker result and the SMS consent result; the consent result types in
 * the code and clicks login. Before a code send or login goes ahead, onCheckLogin requires the
 * protocol checkbox to be ticked, or else shows an agreement dialog whose agree button ticks it
 * and resumes the same action. Display and click events are tracked, many of them tagged with
 * whether a particular app package is installed.
 */
package com.milavan.wireless.login.view;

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
import com.ali.user.mobile.navigation.NavigatorManager;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.ui.widget.CountDownButton;
import com.ali.user.mobile.ui.widget.PhoneInputFocusListener;
import com.ali.user.mobile.utils.CountryUtil;
import com.ali.user.mobile.utils.ElderUtil;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.milavan.commonlibrary.navigation.SystemBarTintManager;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.core.R;
import com.milavan.wireless.login.CNPasswordLoginFragment;
import com.milavan.wireless.login.SmsAutoFillManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.PrivacyLinkUrlManager;
import com.milavan.wireless.utils.RTLManager;
import com.milavan.wireless.utils.open.AuditCheckManager;
import com.milavan.wireless.utils.sls.CnintlSLSManager;
import com.milavan.wireless.visitor.VisitorModeManager;
import com.milavan.wireless.widget.view.SpannableLinkTextView;
import com.taobao.login4android.config.LoginSwitch;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.PageNameConstants;
import unnamed.TextDialogBuilder;
import unnamed.TrackingUtil;

public class GuoGuoSnsToSmsFragment extends AliUserMobileLoginFragment{

    /**
     * Created in onCreate and used there only to turn status bar tinting off.
     */
    public SystemBarTintManager mSystemBarTintManager;
    /**
     * Page name under which this screen's display event and its login and send-code clicks are
     * tracked.
     */
    public static final String PAGE_NAME="Page_loginCellphone";
    private TextView mToPswLoginBt;
    private SpannableLinkTextView mProtocolCNTV;
    private ImageView mBackBt;

    /**
     * Key put into tracking maps; its value is "true" or "false", taken from isTaoBaoAvailable.
     */
    private String INSTALL_TAOBAO = "Install_Taobao";

    /**
     * The translucent status flag exists only from API 19, hence the version check. The SMS
     * consent request is started here so that its result can come back to onActivityResult under
     * SmsAutoFillManager.REQUEST_CODE_CONSENT.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        try {
            mSystemBarTintManager = new SystemBarTintManager(getActivity());
        } catch (Exception e) {
            Log.e("system bar", "new mSystemBarTintManager error",e);
        }
        mSystemBarTintManager.setStatusBarTintEnabled( false );
        SmsAutoFillManager.getInstance().requestSmsConsent(getActivity());
    }

    /**
     * Sets or clears the translucent status flag. On Lollipop and later the flag is cleared again
     * and replaced by letting the window draw its own transparent status bar background, with
     * content laid out fullscreen beneath it.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Returns the same layout that onCreateView inflates directly.
     */
    @Override
    protected int getLayoutContent() {
        return R.layout.guoguo_custom_sns_to_sms_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.guoguo_custom_sns_to_sms_fragment, container, false);
        // Falls back to an empty view so that callers never receive null when inflation yields
        // nothing.
        if (rootView == null) {
            return new View(getActivity());
        }
        // The hosting activity must be a UserLoginActivity; the cast throws otherwise.
        mUserLoginActivity = (UserLoginActivity)getActivity();
        initViews(rootView);
        // initView must run before customizeRTLIfNeed and customizeGlobalUI, because both use
        // fields that initView assigns (the phone and code inputs and mSwitchPwdLoginBtn).
        initView(rootView);
        customizeRTLIfNeed();

        if(ServiceLocator.Companion.getGlobalBizService().isInGlobalBiz()){
            customizeGlobalUI(rootView);
        }

        // Setting any click listener makes the container clickable, so it consumes the touch.
        rootView.findViewById(R.id.aliuser_containers_sv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing, just to prevent touch though
            }
        });
        return rootView;
    }

    /**
     * In the global business, the email-password entry row is hidden, and the phone-password
     * switch appears only when AuditCheckManager.isOpenWithCheck() is true.
     */
    private void customizeGlobalUI(View rootView) {
        rootView.findViewById(R.id.llcnToEmailPswLogin).setVisibility(View.GONE);
        if(AuditCheckManager.isOpenWithCheck()){
            mSwitchPwdLoginBtn.setVisibility(View.VISIBLE);
        }else{
            mSwitchPwdLoginBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, including when returning from the region picker or the password
        // page, with the current region code arguments.
        TrackingUtil.sendFieldEventWithMap(PAGE_NAME,"page_display", AreaLanguageUtil.getInstance()
                .getRegionCodeArgs());
    }

    private void customizeRTLIfNeed() {
        // Mirrors the whole window, not just this fragment, and forces both input fields to
        // right-to-left text along with their localized hints.
        if(RTLManager.INSTANCE.isRTL()){
            getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            mSMSCodeET.setTextDirection(View.TEXT_DIRECTION_RTL);
            mMobileET.setTextDirection(View.TEXT_DIRECTION_RTL);
            mMobileET.setHint(getActivity().getResources().getString(R.string.cn_user_mobile_hit));
            mSMSCodeET.setHint(getActivity().getResources().getString(R.string.sns_to_sms_input_auth_code_tips));
        }

    }

    /**
     * Hides the soft keyboard on every visibility change, whether the fragment is being shown or
     * hidden. Any exception, for instance from a context that is already gone, is logged and
     * swallowed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(this.getActivity() != null && this.getActivity().getWindow() != null && this.getActivity().getWindow().getDecorView() != null) {
            try {
                InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(this.getActivity().getWindow().getDecorView().getWindowToken(), 0);

            } catch (Exception e) {
                MilavanLogger.e("snsLogin", "exception:" + e.getMessage());
            }
        }
    }

    /**
     * Overrides the inherited hook to give the container a white background and clear the action
     * bar background; rootView is not used.
     */
    @Override
    public void initViews(View rootView) {
        mAttachedActivity.setContainerBackground(R.drawable.white_bg);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(null);
        }
    }

    /**
     * Binds the inherited view fields to this layout's ids and wires their listeners. It then sets
     * up the region label, the watchers, the presenter and the protocol checkbox in that order,
     * and sends a display event at the end.
     */
    private void initView(View rootView) {
        mRegionTV = (TextView) rootView.findViewById(R.id.aliuser_region_tv);
        mMobileET = (EditText) rootView.findViewById(R.id.aliuser_login_mobile_et);
        mSMSCodeET = (EditText) rootView.findViewById(R.id.aliuser_register_sms_code_et);
        mSendSMSCodeBtn = (CountDownButton) rootView.findViewById(R.id.aliuser_login_send_smscode_btn);
        mLoginBtnShadow = (LinearLayout) rootView.findViewById(R.id.aliuser_login_login_btn_ll);
        mLoginBtn = (Button) rootView.findViewById(R.id.aliuser_login_login_btn);
        mProtocolCNTV = (SpannableLinkTextView) rootView.findViewById(R.id.aliuser_protocol_tv);
        mProtocolCB = (CheckBox) rootView.findViewById(R.id.aliuser_reg_checkbox);
        mMobileClearBtn = rootView.findViewById(R.id.aliuser_login_mobile_clear_iv);
        mRootView = (LinearLayout) rootView.findViewById(R.id.aliuser_root_ll);

        mBackBt = rootView.findViewById(R.id.login_back_bt);
        mBackBt.setOnClickListener(this);

        //添加邮箱密码登录
        mToPswLoginBt = rootView.findViewById(R.id.cn_to_email_psw_login);
        mToPswLoginBt.setOnClickListener(this);

        mSwitchPwdLoginBtn = (TextView) rootView.findViewById(R.id.aliuser_login_checkout_password_login);
        mSwitchPwdLoginBtn.setOnClickListener(this);

        //初始化发送验证码按钮
        mSendSMSCodeBtn.setSelected(true);

        TextView registerLoginTipsTextView = (TextView) rootView.findViewById(R.id.register_login_tips_textview);
        // The bottom tip uses the auto-register text in the global business and the regional
        // prompt otherwise.
        if(ServiceLocator.Companion.getGlobalBizService().isInGlobalBiz()){
            registerLoginTipsTextView.setText(getResources().getString(R.string.auto_register_text));
        }else{
            registerLoginTipsTextView.setText(getResources().getString(R.string.cnintl_login_bottom_promt_info_key));
        }

        // Runs before the null check below, so mMobileET is already dereferenced at this point.
        clearMobileEt();
        // 增加输入框，输入信息监听
        if (mMobileET != null) {
            mMobileET.setSingleLine();
            mMobileTextWatcher = new MobileTextWatcher(mMobileET);
            mMobileET.addTextChangedListener(mMobileTextWatcher);
            //电话号码输入框监听事件
            mMobileET.setOnFocusChangeListener(new PhoneInputFocusListener(this));
        }

        // Keeps the region code text left-to-right even in RTL layouts.
        RTLManager.INSTANCE.setViewLTRForce(mRegionTV);
        Drawable drawableLeft = getResources().getDrawable(R.drawable.homepage_login_phone_code_arrow);
        // setCompoundDrawables uses the drawable's own bounds, so the bounds are set to its
        // minimum size first. In RTL the arrow goes on the left side; otherwise it goes on the
        // right.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        mRegionTV.setCompoundDrawables(RTLManager.INSTANCE.isRTL() ? drawableLeft : null, null,
                RTLManager.INSTANCE.isRTL() ? null : drawableLeft, null);
        initRegionInfo();

        if (mSMSCodeET != null) {
            mSmsCodeTextWatcher = new SmsCodeTextWatcher(mSMSCodeET);
            mSMSCodeET.addTextChangedListener(mSmsCodeTextWatcher);
        }

        // Registers this fragment as the click listener for all four views, so they are routed
        // through onClick below.
        setOnClickListener(mLoginBtn, mSendSMSCodeBtn, mRegionTV, mMobileClearBtn);

        // The presenter is started only after every field is bound. initMode then decides whether
        // the phone field is filled from mCurrentAccount or cleared.
        mMobileLoginPresenter.onStart();
        initMode();
        showPushLogoutAlertIfHas();

        // Restarts the countdown at 59000 ms, which is 59 s, whenever a code was already sent.
        if (hasSendSms) {
            // 已经发送验证码，则进入倒计时
            onSendSMSSuccess(59000L, true);
        }

        // Announces through a local broadcast that the login page has opened.
        Intent intent = new Intent("com.ali.user.sdk.login.OPEN");
        BroadCastHelper.sendLocalBroadCast(intent);
        // Protocol setup is wrapped so that any Throwable is only printed and does not abort view
        // initialization. The link text is built only when the checkbox switch is on.
        try {
            setCheckBoxSwitch();
            ProtocolHelper.setCheckBox(mProtocolCB, getPageName(), getPageSpm(), mCheckBoxSwitch, mPreviousChecked);
            if (mCheckBoxSwitch) {
                setProtocolContent();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // In elder mode the text of every listed view is scaled up.
        if (needAdaptElder) {
            ElderUtil.scaleTextSize(mProtocolTV, mMobileTV, mLoginBtn, mVoiceTV, mRegionTV, mRegTV,
                    mMobileET, mSMSCodeET, mSendSMSCodeBtn, mSwitchPwdLoginBtn, mSwitchFaceLoginBtn,
                    mSwitchMoreLoginBtn);
        }

        // Records the display event on the home page, with INSTALL_TAOBAO set to "true" or
        // "false".
        HashMap<String, String> install = new HashMap<String, String>();
        if(isTaoBaoAvailable()){
            install.put(INSTALL_TAOBAO, "true");
        }else{
            install.put(INSTALL_TAOBAO, "false");
        }
        TrackingUtil.sendFieldEventWithMap(PageNameConstants.PAGE_HOME, "Mobile_Login_display", install);

    }

    /**
     * Empties the phone field, re-enables it, leaves voice mode and hides the tip and voice row.
     * The clear button in onClick repeats these steps.
     */
    private void clearMobileEt(){
        mMobileET.getEditableText().clear();
        mMobileET.setEnabled(true);
        isVoice = false;
        setTipGone();
        if (mVoiceRR != null) {
            mVoiceRR.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Routes clicks by view id. The login and send-code branches record a check action through
     * addCheckAction and send tracking events. Ids not listed here fall through to super.onClick.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.aliuser_login_login_btn) {
            // 登录
            addCheckAction(LoginClickAction.ACTION_LOGIN);
            HashMap<String, String> install = new HashMap<String, String>();
            if(isTaoBaoAvailable()){
                install.put(INSTALL_TAOBAO, "true");
            }else{
                install.put(INSTALL_TAOBAO, "false");
            }
            TrackingUtil.sendControlClickWithPageAndMap(PageNameConstants.PAGE_HOME, "Mobile_Login_completed_click", install);
            TrackingUtil.sendControlClickWithPageAndMap(PAGE_NAME, "Button_ login_click", AreaLanguageUtil.getInstance()
                    .getRegionCodeArgs());
            VisitorModeManager.getInstance().logEvent("phone_sms_login");
        } else if (id == R.id.aliuser_login_send_smscode_btn) {
            // 发送验证码
            isVoice = false;
            addCheckAction(LoginClickAction.ACTION_SEND_SMS);
            HashMap<String, String> install = new HashMap<String, String>();
            if(isTaoBaoAvailable()){
                install.put(INSTALL_TAOBAO, "true");
            }else{
                install.put(INSTALL_TAOBAO, "false");
            }
            TrackingUtil.sendControlClickWithPageAndMap(PageNameConstants.PAGE_HOME, "Mobile_Login_Send_code_click", install);
            TrackingUtil.sendControlClickWithPageAndMap(PAGE_NAME, "Button_ MessageSend_click", AreaLanguageUtil
                    .getInstance().getRegionCodeArgs());

        } else if (id == R.id.aliuser_login_switch_pwdlogin) {//切换密码登录
            addControl("Button-ChoosePwdLogin");
            switchToPwdLogin();

        } else if (id == R.id.aliuser_login_switch_more_login) {
            addControl("Button-ChooseMoreLogin");
            // 切换更多登录方式
            showMoreLoginBottomMenu();

        } else if (id == R.id.aliuser_login_switch_face_login) {
            addCheckAction(LoginClickAction.ACTION_FACE);

        } else if (id == R.id.aliuser_region_tv) {
            addControl("Button-Region");
            //跳转至区域代码选择列表
            if (DataProviderFactory.getDataProvider().useRegionFragment()) {
                applyRegion();
            } else {
                Intent intent = new Intent(mAttachedActivity, CnintlAliUserRegisterChoiceRegionActivity.class);
                intent.putExtra("hotCountryTitle", MilavanApplication.getInstance().getResources().getString(R.string.cn_area_selectArea_page_title));
                intent.putExtra("from_login", true);
                mAttachedActivity.startActivityForResult(intent, 2001);
            }

        } else if (id == R.id.aliuser_login_mobile_clear_iv) {
            mMobileET.getEditableText().clear();
            mMobileET.setEnabled(true);
            isVoice = false;
            setTipGone();
            if(mVoiceRR != null){
                mVoiceRR.setVisibility(View.INVISIBLE);
            }
            addControl("Button-DeleteUser");
            deleteAccount(mUserLoginActivity.mHistoryAccount);
        } else if(id == R.id.aliuser_login_checkout_password_login){
            Bundle bundle = new Bundle();
            LoginParam loginParam = new LoginParam();
            loginParam.externParams = new HashMap();
            loginParam.externParams.put(CNPasswordLoginFragment.PWD_LOGIN_TYPE_KEY, CNPasswordLoginFragment.TYPE_PHONE_PWD);
            bundle.putString(CNPasswordLoginFragment.PARAM_LOGIN_PARAM, JSONObject.toJSONString(loginParam));
            NavigatorManager.getInstance().navToLoginPage(getActivity(), "pagePwdLogin", bundle);
        }else if(id == R.id.cn_to_email_psw_login){
            Bundle bundle = new Bundle();
            LoginParam loginParam = new LoginParam();
            loginParam.externParams = new HashMap();
            loginParam.externParams.put(CNPasswordLoginFragment.PWD_LOGIN_TYPE_KEY, CNPasswordLoginFragment.TYPE_EMAIL_PWD);
            bundle.putString(CNPasswordLoginFragment.PARAM_LOGIN_PARAM, JSONObject.toJSONString(loginParam));
            NavigatorManager.getInstance().navToLoginPage(getActivity(), "pagePwdLogin", bundle);
        }else if (id == R.id.login_back_bt) {
            onBackPressed();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Builds the agreement link text. The global business gets two entries with URLs from
     * PrivacyLinkUrlManager; otherwise there are three entries whose URLs come from string
     * resources. names and links are built in the same order and length.
     */
    private void setProtocolContent() {
        if(ServiceLocator.Companion.getGlobalBizService().isInGlobalBiz()){
            mProtocolCNTV.setText(getResources().getString(R.string.homepage_privacy_des_front_global));
            String[] names = new String[]{
                    getResources().getString(R.string.guoguo_service_policy),
                    getResources().getString(R.string.guoguo_privacy_protect)};
            String[] links = new String[]{
                    PrivacyLinkUrlManager.getGlobalAgreement(),
                    PrivacyLinkUrlManager.getGlobalPolicyUrl()};

            this.mProtocolCNTV.setSpannableLinkTextArray(names, links);
        }else{
            mProtocolCNTV.setText(getResources().getString(R.string.homepage_privacy_des_front));
            String[] names = new String[]{
                    getResources().getString(R.string.guoguo_service_policy),
                    getResources().getString(R.string.guoguo_privacy_protect),
                    getResources().getString(R.string.guoguo_info_collect)};
            String[] links = new String[]{getResources().getString(R.string.service_policy_link),
                    getResources().getString(R.string.privacy_protect_link),
                    getResources().getString(R.string.info_collect_link)};
            this.mProtocolCNTV.setSpannableLinkTextArray(names, links);
        }
    }
    /**
     * 初始化登录页面登录模式，是历史账号登录还是用户名密码登录
     */
    @Override
    public void initMode() {
        isHistoryMode = false;
        if (TextUtils.isEmpty(mCurrentAccount)) {
            // 首次登陆无历史账号
            switchMode(isHistoryMode, (HistoryAccount) null);
        } else {
            setLoginAccountInfo(mCurrentAccount);
        }
    }

    @Override
    public void switchMode(boolean isHistory, HistoryAccount ha) {
        if (!isDegrade && LoginSwitch.isInABTestRegion("recommend_login_percent_v2", -1)) {
            Intent intent = new Intent();
            if (mProtocolCB != null) {
                intent.putExtra("check", mProtocolCB.isChecked());
            }
            mUserLoginActivity.switchToRecommendLogin(intent);
        } else {
            mMobileET.setText("");
            mMobileET.setEnabled(true);//并激活
            mMobileET.requestFocus();
        }
    }

    @Override
    public void initRegionInfo() {
        LoginApprearanceExtensions mAppreanceExtentions = AliUserLogin.mAppreanceExtentions;
        if (null != mAppreanceExtentions && mAppreanceExtentions.needCountryModule() == false && mRegionTV != null) {
            mRegionTV.setVisibility(View.GONE);
        } else {
            RegionInfo regionInfo = DataProviderFactory.getDataProvider()
                    .getCurrentRegion();
            if (regionInfo == null || TextUtils.isEmpty(regionInfo.domain)
                    || TextUtils.isEmpty(regionInfo.name)
                    || TextUtils.isEmpty(regionInfo.code)) {
                String domain;
                if (regionInfo == null) {
                    domain = "";
                } else {
                    domain = regionInfo.domain;
                }
                regionInfo = CountryUtil.matchRegionFromLocal(getContext(),
                        domain);
            }

            if (regionInfo != null) {
                // checkPattern is nulled before the region is kept in mRegionInfo and its code is
                // shown.
                regionInfo.checkPattern = null;
                mRegionInfo = regionInfo;
                if (mRegionTV != null) {
                    mRegionTV.setVisibility(View.VISIBLE);
                    mRegionTV.setText(mRegionInfo.code);
                }
            }
        }
        adjustMobileETMaxLength();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 2001) {
            // 选择国家 返回
            if (data != null) {
                mRegionInfo = data.getParcelableExtra("region");
                if (mRegionInfo != null) {
                    mRegionTV.setText(mRegionInfo.code);
                    // 修改账号最大长度
                    adjustMobileETMaxLength();
                }
            }
        } else if (requestCode == SmsAutoFillManager.REQUEST_CODE_CONSENT) {
            // 自动登录
            if (resultCode == Activity.RESULT_OK) {
                // The consent result carries the full SMS text, and extractCode pulls the code out
                // of it. When no code is found, nothing is filled in.
                String content = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                HashMap<String, String> params = new HashMap<>();
                VisitorModeManager.getInstance().logPageEventWithParams("sms_permission_granted_fullscreen", params);
                final String finalCode = SmsAutoFillManager.extractCode(content);
                if (finalCode != null) {
                    // Runs for 900 ms with a tick every 150 ms, showing the prefix substring(0,
                    // currentIndex) on each tick. For a code "123456" the field grows "", "1",
                    // "12" and so on, then onFinish writes the whole code.
                    CountDownTimer timer = new CountDownTimer(900, 150) {
                        int currentIndex = 0;

                        @Override public void onTick(long millisUntilFinished) {
                            if (currentIndex < finalCode.length()) {
                                mSMSCodeET.setText(finalCode.substring(0, currentIndex));
                                mSMSCodeET.setSelection(mSMSCodeET.getText().length());
                                currentIndex += 1;
                            }
                        }

                        @Override public void onFinish() {
                            mSMSCodeET.setText(finalCode);
                            mSMSCodeET.setSelection(mSMSCodeET.getText().length());
                            // Simulates a tap on login, so it follows the same onClick path, with
                            // its tracking and check action, as a real tap.
                            mLoginBtn.performClick();
                            VisitorModeManager.getInstance().logPageEvent("sms_auto_fill_success_fullscreen");
                        }
                    }    ;
                    timer.start();

                    //埋点
                    Map<String, String> params1 = new HashMap<>();
                    CnintlSLSManager.getInstance().commitSuccessWithModule("Visitor", "smsAutoFill_fullscreen", params1);
                    VisitorModeManager.getInstance().logPageEvent("read_sms_success_fullscreen");
                }
            } else {
                VisitorModeManager.getInstance().logPageEvent("sms_permission_denied_fullscreen");
            }

        } else {
            mMobileLoginPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSendSMSSuccess(long mills, boolean countingDown) {
        super.onSendSMSSuccess(mills, countingDown);
        mSendSMSCodeBtn.setSelected(false);
    }

    @Override
    protected void onCheckLogin(final int type) {
        if (mCheckBoxSwitch && mProtocolCB != null && !mProtocolCB.isChecked()) {
            uiShown("checkAgreement_dialog");
            String dialogCommentInfo = "";
            String[] names;
            String[] links;

            MilavanApplication.getInstance().getResources();
            if(ServiceLocator.Companion.getGlobalBizService().isInGlobalBiz()){
                dialogCommentInfo = MilavanApplication.getInstance().getResources()
                        .getString(R.string.homepage_login_privacy_dialog_content_global);
                names = new String[]{MilavanApplication.getInstance().getResources().getString(R.string
                        .guoguo_service_policy), MilavanApplication.getInstance().getResources().getString(R
                        .string.guoguo_privacy_protect)};
                links = new String[]{PrivacyLinkUrlManager.getGlobalAgreement(),
                        PrivacyLinkUrlManager.getGlobalPolicyUrl()};


            } else {
                dialogCommentInfo = MilavanApplication.getInstance().getResources()
                        .getString(R.string.homepage_login_privacy_dialog_content);
                names = new String[]{MilavanApplication.getInstance().getResources().getString(R.string
                        .guoguo_service_policy), MilavanApplication.getInstance().getResources().getString(R
                        .string.guoguo_privacy_protect), MilavanApplication.getInstance().getResources().getString(R
                        .string.guoguo_info_collect)};
                links = new String[]{MilavanApplication.getInstance().getResources().getString(R.string
                        .service_policy_link), MilavanApplication.getInstance().getResources().getString(R
                        .string.privacy_protect_link), MilavanApplication.getInstance().getResources().getString(R
                        .string.info_collect_link)};
            }
            IGuoguoDialog dialog = new TextDialogBuilder(getContext()).setContent(dialogCommentInfo).setSpannableTexts(names, links)
                    .setTitle(MilavanApplication.getInstance().getResources().getString(R.string
                            .homepage_login_privacy_dialog_title))
                    .setDefaultMainButton(MilavanApplication.getInstance().getResources().getString(R.string
                                    .agree)
                            , new DialogButtonClickListener() {
                                @Override
                                public void click() {
                                    if (isActive()) {
                                        addControl("notagreeAgreementClick");
                                        mProtocolCB.setChecked(true);
                                        doRealAction(type);
                                       }
                                     }
                            }).setDefaultMinorButton(MilavanApplication.getInstance().getResources().getString(R
                            .string.disagree),
                            new DialogButtonClickListener() {
                                @Override
                                public void click() {
                                    if (isActive()) {
                                        addControl("agreeAgreementClick");
                                       }
                                    }
                            }).build();
            // Made non-cancelable so the dialog can only be closed through one of its two buttons.
            if (dialog.obtainDialog() != null) {
                dialog.obtainDialog().setCancelable(false);
            }
            dialog.show();
        } else {
            doRealAction(type);
        }

    }

    /**
     * Instead of going back, loads the guide fragment whose class name comes from the app's login
     * constants and adds it with the tag "aliuser_guide_login". The class needs a public
     * no-argument constructor. Reflection failures are only printed, and true is returned in every
     * case.
     */
    @Override public boolean onBackPressed() {
        try {
            ((UserLoginActivity)getActivity()).addFragment(null, (Fragment)Class.forName(MilavanApplication.getInstance().getAppConstants()
                    .loginConstants.customGuideFragmentName).newInstance(), "aliuser_guide_login");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Holds the code field weakly, so get() can return null, and that null is passed on to
     * onAccountTextChanged unchanged.
     */
    private class SmsCodeTextWatcher implements TextWatcher {

        private WeakReference<EditText> editText;

        private SmsCodeTextWatcher(EditText edt) {
            this.editText = new WeakReference<EditText>(edt);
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
            // Fires each time the text reaches exactly six characters, so deleting one digit and
            // typing it again sends the event again.
            if (s.length() == 6) {
                TrackingUtil.sendControlClickWithPage(PageNameConstants.PAGE_HOME, "input_sms_code");
            }
        }
    }

    /**
     * Watches the phone field; it passes each change on to onAccountTextChanged and keeps the SMS
     * field and the send button in step with it.
     */
    private class MobileTextWatcher implements TextWatcher {

        private WeakReference<EditText> editText;

        private MobileTextWatcher(EditText edt) {
            this.editText = new WeakReference<EditText>(edt);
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
            // 如果账号为空，短信也需要清空
            if (editText.get() != null && TextUtils.isEmpty(editText.get().getEditableText())
                    && !TextUtils.isEmpty(mSMSCodeET.getEditableText())) {
                mSMSCodeET.getEditableText().clear();
            }
            // 对发送验证码的按钮进行控制
            if (!mSendSMSCodeBtn.isEnabled()) {
                if (!mSendSMSCodeBtn.isCountDowning()) {
                    if (TextUtils.isEmpty(s.toString())) {
                        mSendSMSCodeBtn.setSelected(true);
                    }
                } else {
                    mSendSMSCodeBtn.setSelected(false);
                }
            }
        }
    }

    /**
     * Releases the SMS auto-fill manager whose consent request started in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SmsAutoFillManager.getInstance().onDestroy();
    }

    /**
     * Reports whether a particular app package is installed; the result becomes the INSTALL_TAOBAO
     * tracking value.
     */
    private boolean isTaoBaoAvailable(){
        return AppUtils.isAppAvilible(getContext(), "com.taobao.taobao");
    }
}
