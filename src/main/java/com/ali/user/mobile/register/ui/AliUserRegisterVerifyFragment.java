/*
 * Runs a one-shot registration step on a result page: shortly after the views are built, it asks
 * MobileRegisterPresenter to register directly with the token passed in the fragment arguments.
 * The presenter receives this fragment as its RegisterFormView, and the outcome arrives through
 * the overridden callbacks. On success the page shows a success hint and opens the login page with
 * the returned session info as a token. On failure it shows a failure hint and, inside
 * AliUserRegisterActivity, moves to the two-step mobile registration screen. Each step also
 * reports tracking events under the page name and registration type.
 */
package com.ali.user.mobile.register.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.navigation.NavigatorManager;
import com.ali.user.mobile.register.model.RegisterParam;
import com.ali.user.mobile.register.model.SmsApplyResult;
import com.ali.user.mobile.register.presenter.MobileRegisterPresenter;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.ui.R;
import com.ali.user.mobile.utils.ScreenUtil;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class AliUserRegisterVerifyFragment extends BaseFragment implements RegisterFormView {
    
    protected TextView      mHintTV;
    protected View          mProgressBar;
    /**
     * Read from the "token" argument in initParams; stays null when the fragment has no arguments.
     */
    protected String        token;
    /**
     * Source of the tracing fields copied into the LoginParam for the web view in onH5; this class
     * never fills them.
     */
    protected RegisterParam mTraceParam = new RegisterParam();

    protected MobileRegisterPresenter mPresenter;


    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_fragment_register_verify;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initParams();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    public void onResume() {
        super.onResume();
        UserTrackAdapter.updatePageName(getActivity(), getPageName());
    }

    public void onPause() {
        super.onPause();
        UserTrackAdapter.pageDisAppear(getActivity());
    }


    /**
     * 初始化参数
     */
    private void initParams(){
        Bundle bd = getArguments();
        if(bd != null){
            // A Bundle without a "token" entry also leaves token null, and directRegister then
            // receives null.
            token = bd.getString("token");
        }
        // Created in onCreate, which runs before initViews, so the delayed registration task can
        // rely on it.
        this.mPresenter = new MobileRegisterPresenter(this);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        try {
            getSupportActionBar().setTitle(R.string.aliuser_reg_verify_title);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        mHintTV = (TextView) rootView.findViewById(R.id.aliuser_register_hint_tv);
        mProgressBar = rootView.findViewById(R.id.aliuser_progressBar);
        // Posting through mHintTV runs the task on the main thread about 100 ms after the views
        // are bound. The commit event is sent before the request starts.
        mHintTV.postDelayed(new Runnable() {
		    public void run() {
		        Properties newProps = new Properties();
		        newProps.setProperty("monitor", "T");
		        UserTrackAdapter.sendUT(getPageName(), "single_register_commit", "", getRegType(), newProps);
		        mPresenter.directRegister(buildRegisterParam(), token);
            }
        }, 100);
    }
    
    /**
     * Registration request holding only the extern parameter tokenType=verifyToken; subclasses can
     * override it to add fields.
     */
    protected RegisterParam buildRegisterParam(){
        RegisterParam params = new RegisterParam();
        params.externParams = new HashMap<String, String>();
        params.externParams.put("tokenType", "verifyToken");
        return params;
    }

    @Override
    public void onRegisterSuccess(String sesstionInfo) {
        // The spinner is not hidden here, unlike in onRegisterFail.
        setTextDrawable(R.string.aliuser_verify_hint_success, R.drawable.aliuser_verify_success);
        
        LoginParam loginParam = new LoginParam();
        // The session info from the presenter becomes the login token with tokenType "SMSReg", so
        // the login page can sign in without asking for credentials.
        loginParam.token = sesstionInfo;
        loginParam.scene = "1012";
        loginParam.tokenType = "SMSReg";
        loginParam.loginSite = DataProviderFactory.getDataProvider().getSite();
        Properties newProps = new Properties();
        // Concatenating with "" turns each value into text for Properties.setProperty, which
        // accepts only strings.
        newProps.setProperty("sdkTraceId", "" + loginParam.traceId);
        newProps.setProperty("monitor", "T");
        newProps.setProperty("loginId", "" + loginParam.loginAccount);
        newProps.setProperty("site", "" + DataProviderFactory.getDataProvider().getSite());
        // Both events share the same properties, so the login commit and the registration success
        // are reported with the same trace data.
        UserTrackAdapter.sendUT(getPageName(), "single_login_commit", "", getRegType(), newProps);
        UserTrackAdapter.sendUT(getPageName(), "single_register_success", "", getRegType(), newProps);
        NavigatorService navigatorService = ServiceFactory.getService(NavigatorService.class);
        // The login parameters travel as a JSON string built by fastjson.
        navigatorService.navToLoginPage(mAttachedActivity, JSON.toJSONString(loginParam), true);
    }

    @Override
    public void onRegisterFail(int errorCode, String errorMsg) {
        Properties strProp = new Properties();
        // An empty or null message is left out, because Properties cannot store a null value.
        if (!TextUtils.isEmpty(errorMsg)) {
            strProp.setProperty("regFailMsg", errorMsg);
        }
        UserTrackAdapter.sendUT(getPageName(), "Register_Result", String.valueOf(errorCode), strProp);
        Properties newProps = new Properties();
        newProps.setProperty("monitor", "T");
        UserTrackAdapter.sendUT(getPageName(), "single_register_failure", String.valueOf(errorCode), getRegType(), newProps);
        // The spinner is hidden before the failure icon and text replace the hint.
        mProgressBar.setVisibility(View.GONE);
        setTextDrawable(R.string.aliuser_verify_hint_faliure, R.drawable.aliuser_verify_failure);
        // After 200 ms the failure hint has been visible briefly before the screen changes. With
        // any other host activity the page stays on the failure hint.
        mHintTV.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mAttachedActivity instanceof AliUserRegisterActivity){
                    Intent intent = new Intent();
                    ((AliUserRegisterActivity) mAttachedActivity).gotoTwoStepMobileRegFragment(intent);
                }
            }
        }, 200);
    }


    @Override
    public void onH5(String pageUrl) {
        LoginParam loginParam = new LoginParam();
        // mTraceParam starts non-null, but subclasses may reassign it, so the fields are copied
        // only when it is present.
        if(mTraceParam != null){
            loginParam.loginSourcePage = mTraceParam.loginSourcePage;
            loginParam.loginSourceSpm = mTraceParam.loginSourceSpm;
            loginParam.loginSourceType = mTraceParam.loginSourceType;
            loginParam.traceId = mTraceParam.traceId;
        }
        NavigatorManager.getInstance().navToRegWebViewPage(mAttachedActivity, pageUrl, getPageName(), getRegType(), loginParam);
    }


    /**
     * Sets the hint text and places the given drawable to its left with 5 dp of padding.
     */
    protected void setTextDrawable(final int resId, final int drawableId) {
        mHintTV.setText(getResources().getString(resId));
        Drawable drawable = getResources().getDrawable(drawableId);
        int draPadding = ScreenUtil.dip2px(getActivity(), 5.0f);
        // setCompoundDrawables draws only within the drawable's own bounds, so without this call
        // the icon would have empty bounds and not appear.
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mHintTV.setCompoundDrawables(drawable, null, null, null);
        mHintTV.setCompoundDrawablePadding(draPadding);
    }


    @Override
    public String getPageName() {
        return "Page_Reg_Verify";
    }

    @Override
    public String getRegType() {
        return "mobileVerify";
    }





    /**
     * The SMS, number-auth and region callbacks below are empty, so these events change nothing on
     * this page.
     */
    @Override
    public void onSMSSendFail(RpcResponse rpcResult) {

    }

    @Override
    public void onNumAuthRegisterFail(RpcResponse rpcResult) {

    }

    @Override
    public void onSendSMSSuccess(long time, SmsApplyResult applyResult) {
    }

    @Override
    public void onGetRegion(List<RegionInfo> regionList) {
    }

}
