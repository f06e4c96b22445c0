/*
 * Runs the email registration screen: an email field, an emailed code field, an optional password
 * field and a protocol checkbox. Network work goes through MobileRegisterPresenter, which answers
 * through the RegisterFormView callbacks here. A click passes through onClick, addCheckAction,
 * onCheckLogin (the agreement gate) and doRealAction before reaching sendCodeAction or
 * registerAction. A RegTextWatcher on each input toggles the clear button, sends one-time tracking
 * events and re-checks which buttons are enabled. On success, a LoginParam carrying the returned
 * session id is serialized to JSON and the login page is opened.
 */
package com.ali.user.mobile.register.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.navigation.NavigatorManager;
import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.register.model.RegisterParam;
import com.ali.user.mobile.register.model.SmsApplyResult;
import com.ali.user.mobile.register.presenter.MobileRegisterPresenter;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.ui.R;
import com.ali.user.mobile.ui.widget.CountDownButton;
import com.ali.user.mobile.utils.ElderUtil;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.alibaba.fastjson.JSON;
import com.taobao.login4android.config.LoginSwitch;
import com.taobao.login4android.ui.TaobaoRegProtocolDialogFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

public class AliUserEmailRegisterFragment extends BaseFragment implements View.OnClickListener, RegisterFormView {

    protected EditText mEmailET;

    protected View mEmailClearBtn;

    protected Button mRegBtn;

    /**
     * Enabled or disabled by checkRegAble; while its countdown runs, edits to the email field keep
     * it disabled.
     */
    protected CountDownButton mSendEmailCodeBtn;

    protected EditText mEmailCodeET;

    protected EditText mPasswordET;

    //密码正则：6-20位可见ASCII字符，不能全为数字、全为字母或全为特殊字符
    protected Pattern REG_PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)(?![`~!@#$%^&*()_\\-+=[{]};:',<.>/?|\\\"]+$)[!-~]{6,20}$");

    protected TextView mPasswordHint;

    //emailtextwatcher
    protected TextWatcher mEmailTextWatcher;

    protected TextWatcher mEmailCodeTextWatcher;

    protected LinearLayout mRegBtnLL;

    protected TextView mSmsSuccessTipTV;

    protected TextView mWelcomeTV;

    /**
     * Starts as an empty RegisterParam; its source page, type and trace id are copied into every
     * RegisterParam and LoginParam this fragment builds.
     */
    protected RegisterParam mTraceParam = new RegisterParam();

    /**
     * The constant REG_EMAIL.
     */
    public static final Pattern REG_EMAIL = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");

    /**
     * Sends the code and submits the registration; its session id is what submitRegisterForm
     * checks to tell whether a code was sent.
     */
    protected MobileRegisterPresenter mPresenter;

    protected TextView mProtocolTV;

    /**
     * 同意条款复选框
     *
     */
    protected CheckBox mProtocolCB;

    /**
     * check box是否显示
     */
    protected boolean mCheckBoxSwitch;

    protected String mSource;

    /**
     * Read from the "check" argument and passed to ProtocolHelper.setCheckBox as the checkbox's
     * starting state.
     */
    protected boolean mPreviousChecked;

    @Override
    public String getPageName() {
        return "Page_Email_Reg";
    }

    @Override
    public String getRegType() {
        return "emailRegister";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mPreviousChecked stays false.
        if (getArguments() != null) {
            mPreviousChecked = getArguments().getBoolean("check");
        }
        createPresenter();

    }

    /**
     * Overridable hook so a subclass can supply a different presenter; it runs in onCreate.
     */
    protected void createPresenter() {
        mPresenter = new MobileRegisterPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UserTrackAdapter.updatePageName(getActivity(), getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UserTrackAdapter.pageDisAppear(getActivity());
    }

    @Override
    protected void initViews(View parentView) {
        super.initViews(parentView);

        //2、邮箱输入
        mEmailET = (EditText) parentView.findViewById(R.id.aliuser_register_email_et);
        // One watcher class serves both inputs; onTextChanged tells them apart by view id.
        mEmailTextWatcher = new RegTextWatcher(mEmailET);
        mEmailET.addTextChangedListener(mEmailTextWatcher);

        //4、接受验证码
        mEmailCodeET = (EditText) parentView.findViewById(R.id.aliuser_register_email_code_et);
        mEmailCodeTextWatcher = new RegTextWatcher(mEmailCodeET);
        mEmailCodeET.addTextChangedListener(mEmailCodeTextWatcher);

        //5、获取验证码
        mSendEmailCodeBtn = (CountDownButton) parentView.findViewById(R.id.aliuser_register_send_emailcode_btn);
        mSendEmailCodeBtn.setOnClickListener(this);

        //6、注册按钮
        mRegBtn = (Button) parentView.findViewById(R.id.aliuser_register_reg_btn);
        mRegBtn.setOnClickListener(this);

        //7、注册按钮LinearLayout
        mRegBtnLL = (LinearLayout) parentView.findViewById(R.id.aliuser_register_reg_btn_ll);

        //8、获取验证码提示
        mSmsSuccessTipTV = (TextView) parentView.findViewById(R.id.aliuser_send_sms_success_tip);

        //9、欢迎使用
        mWelcomeTV = (TextView) parentView.findViewById(R.id.aliuser_register_tips_tv);

        //10、条款
        mProtocolTV = (TextView) parentView.findViewById(R.id.aliuser_protocol_tv);
        // If the password lookup throws, mPasswordET stays null; submitRegisterForm then skips the
        // password check and buildRegisterParam leaves password unset.
        try{
            mPasswordET = (EditText) parentView.findViewById(R.id.aliuser_register_password_et);
            mPasswordHint = (TextView) parentView.findViewById(R.id.aliuser_register_password_tip);
        }catch (Throwable e){
            // do nothing
        }
        // If this block throws, mProtocolCB can stay null, and onCheckLogin then runs actions
        // without showing the agreement dialog.
        try {
            mCheckBoxSwitch = LoginSwitch.getSwitch("login_check_box", "true");
            mProtocolCB = (CheckBox) parentView.findViewById(R.id.aliuser_reg_checkbox);
            ProtocolHelper.setCheckBox(mProtocolCB, getPageName(), getPageSpm(), mCheckBoxSwitch, mPreviousChecked);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        generateProtocol();

        mEmailClearBtn = parentView.findViewById(R.id.aliuser_register_email_clear_iv);
        // The clear button is optional in the layout, and the text watcher also checks it for
        // null.
        if (mEmailClearBtn != null) {
            mEmailClearBtn.setOnClickListener(this);
        }

        if (needAdaptElder) {
            ElderUtil.scaleTextSize(mProtocolTV, mProtocolTV, mEmailCodeET, mEmailET, mSendEmailCodeBtn, mRegBtn, mPasswordET,mWelcomeTV);
        }
    }

    protected void generateProtocol() {
        ProtocolHelper.generateProtocol(getProtocolModel(), mAttachedActivity,
                mProtocolTV, getPageName(), getPageSpm(), true);
    }

    protected ProtocolModel getProtocolModel() {
        return ProtocolHelper.getProtocolModel(mAttachedActivity, "", "");
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_fragment_email_register;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The send-code and register buttons both go through the agreement gate; the clear button
        // acts directly.
        if (id == R.id.aliuser_register_send_emailcode_btn) {
            addCheckAction(LoginClickAction.ACTION_REG_SEND_EMAIL);
        } else if (id == R.id.aliuser_register_reg_btn) {
            addCheckAction(LoginClickAction.ACTION_REG);
        } else if (id == R.id.aliuser_register_email_clear_iv) {
            clearEmail();
        }
    }

    /**
     * Public entry for running a click action; it only forwards to onCheckLogin.
     */
    public void addCheckAction(final int action) {
        onCheckLogin(action);
    }

    protected void onCheckLogin(final int action) {
        // With the protocol box unchecked, the action is held back behind a dialog: the negative
        // button only dismisses it, and the positive button checks the box and then runs the
        // action.
        if (mProtocolCB != null && !mProtocolCB.isChecked()) {
            UserTrackAdapter.sendUT(getPageName(), "RegAgreement");
            final TaobaoRegProtocolDialogFragment protocolDialogFragment = new TaobaoRegProtocolDialogFragment();
            protocolDialogFragment.setNeedAdaptElder(true);
            protocolDialogFragment.setFirst(false);
            protocolDialogFragment.setPostiveBtnText(getString(R.string.aliuser_agree));
            protocolDialogFragment.setNegativeBtnText(getString(R.string.aliuser_protocol_disagree));
            protocolDialogFragment.setNagetive(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // isActive guards against the dialog's buttons firing after this fragment is
                    // no longer active.
                    if (isActive()) {
                        UserTrackAdapter.sendControlUT(getPageName(), "Agreement_Button_Agree");
                        protocolDialogFragment.dismissAllowingStateLoss();
                    }
                }
            });
            protocolDialogFragment.setPositive(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isActive()) {
                        UserTrackAdapter.sendControlUT(getPageName(), "Agreement_Button_Cancel");
                        protocolDialogFragment.dismissAllowingStateLoss();
                        // The box is checked before the action runs, so later clicks skip the
                        // dialog.
                        mProtocolCB.setChecked(true);
                        doRealAction(action);
                    }
                }
            });
            // getActivity() is used without a null check, so this needs the fragment to be
            // attached when the click arrives.
            protocolDialogFragment.show(getActivity().getSupportFragmentManager(), getPageName());
        } else {
            doRealAction(action);
        }
    }

    public void doRealAction(final int action) {
        // Action codes other than these two are ignored.
        if (action == LoginClickAction.ACTION_REG) {
            registerAction();
        } else if (action == LoginClickAction.ACTION_REG_SEND_EMAIL) {
            sendCodeAction();
        }
    }

    protected void registerAction() {
        addControl("Button-Next");
        submitRegisterForm();
    }

    protected void sendCodeAction() {
        addControl("Button-SendEmail");
        try {
            // An empty or malformed email stops here with a toast, and no request is sent.
            if (!isEmailValid(getEmail())) {
                toast(getString(R.string.aliuser_sns_email_invalid), Toast.LENGTH_SHORT);
                return;
            }

            // Focus moves to the code field so the user can type the code as soon as it arrives.
            if (mEmailCodeET != null) {
                mEmailCodeET.requestFocus();
            }
            // Any Throwable from validation or the presenter call is caught and printed, so a
            // failure here does not reach the click handler.
            mPresenter.sendSMS(null, buildRegisterParam());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Also re-enables the email field and hides the sent tip; emptying the text fires the watcher,
     * which hides the clear button and disables both buttons.
     */
    protected void clearEmail() {
        mEmailET.getEditableText().clear();
        mEmailET.setEnabled(true);
        switchSendSMSTipVisibility(View.INVISIBLE);
    }

    protected boolean isEmailValid(String email) {
        // Requires word characters, an @, and at least one dot-separated part after it, so a value
        // with no dot after the @ fails.
        return !TextUtils.isEmpty(email) && REG_EMAIL.matcher(email).matches();
    }

    protected boolean isPasswordValid(String password) {
        // Accepts 6 to 20 printable ASCII characters that are not all digits, all letters or all
        // listed symbols: "abc123" passes, while "123456" and "abcdef" fail.
        return !TextUtils.isEmpty(password) && REG_PASSWORD.matcher(password).matches();
    }

    /**
     * Submit register form.
     *
     * @return true register action is applied
     */
    public boolean submitRegisterForm() {
        // Checks run in order: password format, then a code having been sent, then a non-empty
        // code; the first failure shows a toast and returns false without a request.
        if (mPasswordET != null && !isPasswordValid(mPasswordET
            .getText().toString().trim())) {
            toast(getString(R.string.aliuser_password_format_error), Toast.LENGTH_SHORT);
            return false;
        }
        // An empty presenter session id is treated as no code having been sent yet.
        if (TextUtils.isEmpty(mPresenter.getSessionId())) {
            toast(getString(R.string.aliuser_send_sms_first), Toast.LENGTH_SHORT);
            return false;
        }
        if (TextUtils.isEmpty(mEmailCodeET.getText())) {
            toast(getString(R.string.aliuser_sms_code_hint), Toast.LENGTH_SHORT);
            return false;
        }
        Properties properties = new Properties();
        properties.setProperty("monitor", "T");
        UserTrackAdapter.sendUT(getPageName(), "registeRpc_commit", properties);
        UserTrackAdapter.sendUT(getPageName(), "single_register_commit", "", "smsRegister", properties);
        mPresenter.register(null, buildRegisterParam());
        return true;
    }

    protected RegisterParam buildRegisterParam() {
        // A fresh parameter object is built on each call from the current trimmed field values;
        // code and password stay unset when their views are null.
        RegisterParam registerParam = new RegisterParam();
        registerParam.email = getEmail();
        if (mEmailCodeET != null) {
            registerParam.checkCode = mEmailCodeET.getText().toString().trim();
        }
        if (mPasswordET != null) {
            registerParam.password = mPasswordET.getText().toString().trim();
        }
        if (mTraceParam != null) {
            registerParam.loginSourcePage = mTraceParam.loginSourcePage;
            registerParam.loginSourceType = mTraceParam.loginSourceType;
            registerParam.traceId = mTraceParam.traceId;
        }
        registerParam.externParams = new HashMap<String, String>();
        registerParam.externParams.put("accessCode", "email_reg");
        return registerParam;
    }

    protected String getEmail() {
        // Besides trimming the ends, every inner space is removed, so "ab c" becomes "abc".
        return mEmailET.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public void onRegisterSuccess(String sessionId) {

        Properties properties = new Properties();
        properties.setProperty("monitor", "T");
        properties.setProperty("site", "" + DataProviderFactory.getDataProvider().getSite());
        UserTrackAdapter.sendUT(getPageName(), "single_login_commit", "", "mobileRegister", properties);
        UserTrackAdapter.sendUT("Page_Account_Extend", "single_register_success", "", getRegType(), properties);

        LoginParam loginParam = new LoginParam();

        if (!TextUtils.isEmpty(sessionId)) {
            loginParam.token = sessionId;
            loginParam.scene = "1012";
            loginParam.tokenType = "SMSReg";
            loginParam.loginSite = DataProviderFactory.getDataProvider().getSite();
        }
        if (mTraceParam != null) {
            loginParam.loginSourcePage = mTraceParam.loginSourcePage;
            loginParam.loginSourceSpm = mTraceParam.loginSourceSpm;
            loginParam.loginSourceType = mTraceParam.loginSourceType;
            loginParam.traceId = mTraceParam.traceId;
        }

        NavigatorService service = ServiceFactory.getService(NavigatorService.class);
        // The LoginParam crosses to the navigator as a fastjson string rather than as an object.
        service.navToLoginPage(mAttachedActivity, JSON.toJSONString(loginParam), true);

    }

    @Override
    public void onRegisterFail(int code, String msg) {
        Properties properties = new Properties();
        if (!TextUtils.isEmpty(msg)) {
            properties.setProperty("regFailMsg", msg);
        }
        UserTrackAdapter.sendUT("Page_Reg", "Register_Result", String.valueOf(code), properties);

        Properties pro = new Properties();
        UserTrackAdapter.sendUT("Page_Account_Extend", "single_register_failure", String.valueOf(code), getRegType(), pro);
        toast(TextUtils.isEmpty(msg) ? getString(R.string.aliuser_sever_error) : msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSendSMSSuccess(long duration, SmsApplyResult smsApplyResult) {
        switchSendSMSTipVisibility(View.VISIBLE);
        mSendEmailCodeBtn.startCountDown(duration, 1000);
        if (mSmsSuccessTipTV != null) {
            mSmsSuccessTipTV.setText(getString(R.string.aliuser_sms_code_success_hint));
        }
    }

    protected void switchSendSMSTipVisibility(int visibility) {
        if (mSmsSuccessTipTV != null) {
            mSmsSuccessTipTV.setVisibility(visibility);
        }
    }

    /**
     * The send button is re-checked only on email-field edits; it is enabled when the email is
     * non-empty and no countdown runs.
     */
    protected void checkRegAble(EditText editText) {
        //注册按钮是否可用
        if (editText.getId() == R.id.aliuser_register_email_et) {
            if (TextUtils.isEmpty(mEmailET.getText().toString()) || mSendEmailCodeBtn.isCountDowning()) {
                mSendEmailCodeBtn.setEnabled(false);
            } else {
                mSendEmailCodeBtn.setEnabled(true);
            }
        }
        String emailCode = mEmailCodeET.getText().toString();
        // Register is enabled only with a non-empty email and a code of at least 4 characters; a
        // 3-character code keeps it disabled.
        if (TextUtils.isEmpty(mEmailET.getText().toString()) ||
                TextUtils.isEmpty(emailCode) ||
                emailCode.length() < 4) {
            mRegBtn.setEnabled(false);
            // The wrapper's background is cleared when the button is disabled, and nothing here
            // restores it when the button is re-enabled.
            mRegBtnLL.setBackgroundDrawable(null);
        } else {
            mRegBtn.setEnabled(true);
        }
    }

    @Override
    public void onGetRegion(List<RegionInfo> regionInfos) {

    }

    @Override
    public void onSMSSendFail(RpcResponse rpcResponse) {
        // Callbacks that arrive after the fragment is no longer active are dropped.
        if(!isActive())
            return;
        // A non-null response with a code other than 4 shows the server's own message and leaves
        // the tip as it is; a null response or code 4 shows the generic error and hides the tip.
        if (rpcResponse != null && rpcResponse.code != 4) {
            toast(rpcResponse.message, Toast.LENGTH_SHORT);
            return;
        }
        toast(getString(R.string.aliuser_sever_error), Toast.LENGTH_SHORT);
        switchSendSMSTipVisibility(View.INVISIBLE);
    }

    @Override
    public void onNumAuthRegisterFail(RpcResponse rpcResponse) {

    }

    @Override
    public void onH5(String url) {

        LoginParam param = new LoginParam();
        if (mTraceParam != null) {
            param.loginSourcePage = mTraceParam.loginSourcePage;
            param.loginSourceSpm = mTraceParam.loginSourceSpm;
            param.loginSourceType = mTraceParam.loginSourceType;
            param.traceId = mTraceParam.traceId;
        }
        NavigatorManager.getInstance().navToRegWebViewPage(mAttachedActivity, url,
                getPageName(), getRegType(), param);
    }

    @Override
    public void showLoading() {
        showProgress("");
    }

    @Override
    public void dismissLoading() {
        // Dismissal is skipped when the activity is no longer available.
        if (isActivityAvaiable()) {
            dismissProgress();
        }
    }

    @Override
    public void onDestroy() {
        // mEmailET is used without a null check, unlike the other views, so this relies on
        // initViews having set it.
        mPresenter.onDestory();
        mEmailET.removeTextChangedListener(mEmailTextWatcher);
        if (mEmailCodeET != null) {
            mEmailCodeET.removeTextChangedListener(mEmailCodeTextWatcher);
        }
        if (mSendEmailCodeBtn != null) {
            mSendEmailCodeBtn.cancelCountDown();
        }
        super.onDestroy();
    }

    /**
     * One-shot flags: each input tracking event is sent at most once per fragment instance.
     */
    private boolean emailUT = true;
    private boolean checkcodeUT = true;

    public class RegTextWatcher implements TextWatcher {

        /**
         * Held weakly; onTextChanged dereferences it without a null check, so it relies on the
         * EditText still existing while its own callbacks fire.
         */
        private WeakReference<EditText> editText;

        public RegTextWatcher(EditText editText) {
            this.editText = new WeakReference<EditText>(editText);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The clear button is hidden for empty text and shown for non-empty text only while it
            // is enabled; the visibility checks avoid redundant calls.
            if (editText.get().getId() == R.id.aliuser_register_email_et && mEmailClearBtn != null) {
                if (s == null || s.length() == 0) {
                    if (mEmailClearBtn.getVisibility() != View.GONE) {
                        mEmailClearBtn.setVisibility(View.GONE);
                    }
                } else {
                    if (emailUT) {
                        emailUT = false;
                        UserTrackAdapter.sendUT(getPageName(), "InputPhone");//邮箱注册的id是InputPhone
                    }
                    if (mEmailClearBtn.getVisibility() != View.VISIBLE && mEmailClearBtn.isEnabled()) {
                        mEmailClearBtn.setVisibility(View.VISIBLE);
                    }
                }
            } else if (editText.get().getId() == R.id.aliuser_register_email_code_et && s != null && s.length() > 0) {
                if (checkcodeUT) {
                    checkcodeUT = false;
                    UserTrackAdapter.sendUT(getPageName(), "InputCode");
                }
            }
            //检查有效性
            checkRegAble(editText.get());
        }

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        //隐藏account
        if (menu.findItem(R.id.aliuser_menu_item_help) != null
                && menu.findItem(R.id.aliuser_menu_item_more) != null) {
            menu.findItem(R.id.aliuser_menu_item_more).setVisible(false);
             if(AliUserLogin.mAppreanceExtentions!=null && !AliUserLogin.mAppreanceExtentions.needHelp()) {
                 menu.findItem(R.id.aliuser_menu_item_help).setVisible(false);
             }else {
                 menu.findItem(R.id.aliuser_menu_item_help).setVisible(true);
             }

        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so the items inflated here replace any that are already
        // present.
        menu.clear();
        inflater.inflate(R.menu.aliuser_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.aliuser_menu_item_help) {
            addControl("Button-Help");
            // Opens the registration help page and still passes the item on to the superclass.
            AliUserRegisterActivity.goRegHelp(getBaseActivity());
        }
        return super.onOptionsItemSelected(item);
    }
}
