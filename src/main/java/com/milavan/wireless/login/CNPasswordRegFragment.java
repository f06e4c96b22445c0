/*
 * Customizes the inherited mobile-registration screen for this app. It swaps in its own layout,
 * makes the status bar transparent, and wires the password field to a clear button and a show/hide
 * toggle, with two controls that finish the hosting activity. It also decides whether the region
 * prefix is shown, holds registration behind a protocol-consent dialog, and fills the clickable
 * protocol text. On success it sends tracking events, opens the login activity with a LoginParam
 * serialized to JSON, and logs AppsFlyer register events. The view fields are bound in initViews,
 * and the listeners set up there use them without null checks.
 */
package com.milavan.wireless.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.register.ui.AliUserMobileRegisterFragment;
import com.ali.user.mobile.utils.CountryUtil;
import com.alibaba.fastjson.JSON;
import com.milavan.cnintl.biz.R;
import com.milavan.commonlibrary.navigation.SystemBarTintManager;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.components.init.Initscheduler.initjob.AppsFlyerInitJob;
import com.milavan.wireless.widget.view.SpannableLinkTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import unnamed.TextDialogBuilder;

public class CNPasswordRegFragment extends AliUserMobileRegisterFragment {

    private TextView mBackToLogin;
    private ImageView mPwdVisibility;
    private ImageView mClearPsdBt;
    private ImageView mBackBt;
    /**
     * Created in onCreate. Tinting is turned off right after creation, so the window's own status
     * bar settings set by setTranslucentStatus stay in effect.
     */
    public SystemBarTintManager mSystemBarTintManager;
    private TextView snsToEmailReg;
    private SpannableLinkTextView mCnProtocolTv;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("TAG", "onCreate: " + getArguments().getString(""));
        super.onCreate(savedInstanceState);

        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT), which matches the @TargetApi on
        // setTranslucentStatus.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        try {
            mSystemBarTintManager = new SystemBarTintManager(getActivity());
        } catch (Exception e) {
            Log.e("system bar", "new mSystemBarTintManager error", e);
        }
        mSystemBarTintManager.setStatusBarTintEnabled(false);

    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);

    }

    /**
     * Sets or clears the translucent-status bit by masking: flags |= bits turns on only that bit,
     * and flags &= ~bits turns off only that bit, leaving every other flag as it was.
     * setAttributes then applies the result to the window. On API 21 and up the flag is cleared
     * again in every case and replaced by a fullscreen layout, drawn system-bar backgrounds and a
     * transparent status bar colour, so on those versions the on argument has no lasting effect.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.cn_sns_reg_fragment;
    }

    @Override
    protected void initViews(View view) {
        // Bound before delegating to super.initViews, so any inherited step that reaches
        // generateProtocol finds this view already set. generateProtocol uses it without a null
        // check.
        mCnProtocolTv = (SpannableLinkTextView) view.findViewById(R.id.cn_protocol_tv);
        super.initViews(view);
        mAttachedActivity.setContainerBackground(R.drawable.white_bg);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(null);
        }

        mClearPsdBt = (ImageView)view.findViewById(R.id.aliuser_psd_clear_iv);
        mClearPsdBt.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Clearing the editable fires onTextChanged with empty text, and that callback
                // hides this button again. The field is also re-enabled.
                mPasswordET.getEditableText().clear();
                mPasswordET.setEnabled(true);
            }
        });

        // Keeps the clear button in step with the text. For non-empty text the button is shown
        // only if it is enabled; for empty or null text it becomes INVISIBLE, so it still takes up
        // layout space. For example, typing "a" shows it and deleting back to "" hides it. The
        // visibility checks skip calls that would change nothing.
        mPasswordET.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (mClearPsdBt != null) {
                    if (s != null && s.length() != 0) {
                        if (mClearPsdBt.getVisibility() != View.VISIBLE
                                && mClearPsdBt.isEnabled()) {
                            mClearPsdBt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mClearPsdBt.getVisibility() != View.INVISIBLE) {
                            mClearPsdBt.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        mPwdVisibility = (ImageView)view.findViewById(R.id.cn_pwd_visibility);
        mPwdVisibility.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Changing the transformation method moves the cursor, so the end of the selection
                // is saved here and restored below. Position 0 is not restored because the cursor
                // already sits at the start.
                int nPosition = mPasswordET.getSelectionEnd();
                // The view tag holds the current state: true means the password is visible. A null
                // or false tag counts as hidden, so the first tap shows the password. Each branch
                // also updates the icon, the accessibility description and a tracking control.
                if (v.getTag() != null && (Boolean) v.getTag()) {
                    mPasswordET.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    mPwdVisibility.setImageResource(R.drawable.cant_see_pwd);
                    mPwdVisibility.setContentDescription(getString(R.string.aliuser_assist_password_hide));
                    v.setTag(false);
                    addControl("Button-HidePwd");
                } else {
                    mPasswordET.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    mPwdVisibility.setImageResource(R.drawable.can_see_pwd);
                    mPwdVisibility.setContentDescription(getString(R.string.aliuser_assist_password_show));
                    v.setTag(true);
                    addControl("Button-ShowPwd");
                }
                if (nPosition > 0) {
                    mPasswordET.setSelection(nPosition);
                }
                // Requests a redraw so the new transformation shows up at once.
                mPasswordET.postInvalidate();
            }

        });

        mBackBt = (ImageView)view.findViewById(R.id.login_back_bt);
        mBackBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Activity activity = getActivity();
                // Skips finish() when there is no activity or it is already finishing or
                // destroyed. isDestroyed needs API 17.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()){
                    return;
                }
                activity.finish();
            }
        });

        mBackToLogin = (TextView)view.findViewById(R.id.cn_sns_reg_back2login);
        mBackToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same as the back button: it finishes the hosting activity unless it is
                // missing, finishing or destroyed.
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()){
                    return;
                }
                getActivity().finish();
            }
        });

    }

    @Override
    public void initRegionInfo() {
        // 不需要国家模块时直接隐藏地区前缀
        LoginApprearanceExtensions mAppreanceExtentions = AliUserLogin.mAppreanceExtentions;
        if(mAppreanceExtentions != null && !mAppreanceExtentions.needCountryModule() && mRegionTV != null) {
            mRegionTV.setVisibility(View.GONE);
        } else {
            // The provider's region is used only when its domain, name and code are all non-empty.
            // Otherwise the code falls back to a local match keyed by the provider's domain, or by
            // "" when the provider returned null.
            RegionInfo regionInfo = DataProviderFactory.getDataProvider().getCurrentRegion();

            if (regionInfo == null || TextUtils.isEmpty(regionInfo.domain)
                    || TextUtils.isEmpty(regionInfo.name)
                    || TextUtils.isEmpty(regionInfo.code)) {
                String domain = "";
                if (regionInfo != null) {
                    domain = regionInfo.domain;
                }

                regionInfo = CountryUtil.matchRegionFromLocal(getContext(), domain);
            }

            // If the fallback also gives null, mRegionInfo keeps its earlier value and the prefix
            // view is left as it was.
            if (regionInfo != null && mRegionTV != null) {
                mRegionInfo = regionInfo;
                mRegionTV.setVisibility(View.VISIBLE);
                mRegionTV.setText(mRegionInfo.code);
            }
        }

        // Runs on both branches, including when the prefix is hidden, so the length limit always
        // follows the latest region state.
        adjustMobileETMaxLength();
    }

    /**
     * Registration is held back only when the checkbox switch is on and the protocol box exists
     * but is unchecked. In that case a dialog the user cannot cancel asks for agreement. In every
     * other case (switch off, box missing, box already checked) doRealAction(type) runs at once.
     * Both dialog callbacks do nothing unless isActive() returns true.
     */
    @Override
    protected void onCheckLogin(final int type) {
        if (mCheckBoxSwitch) {
            if (mProtocolCB != null && !mProtocolCB.isChecked()) {
                uiShown("checkAgreement_dialog");
                // The three link labels pair by index with the three link URLs, so both arrays
                // must keep the same order and length.
                IGuoguoDialog guoguoDialog = new TextDialogBuilder(getContext())
                        .setContent(getResources().getString(com.milavan.wireless.core.R.string.homepage_login_privacy_dialog_content))
                        .setSpannableTexts(new String[]{
                                        getResources().getString(com.milavan.wireless.core.R.string.guoguo_service_policy),
                                        getResources().getString(com.milavan.wireless.core.R.string.guoguo_privacy_protect),
                                        getResources().getString(com.milavan.wireless.core.R.string.guoguo_info_collect)
                                },
                                new String[]{
                                        getResources().getString(com.milavan.wireless.core.R.string.service_policy_link),
                                        getResources().getString(R.string.privacy_protect_link),
                                        getResources().getString(com.milavan.wireless.core.R.string.info_collect_link)
                                })
                        .setTitle(getResources().getString(com.milavan.wireless.core.R.string.homepage_login_privacy_dialog_title))
                        .setDefaultMainButton(getResources().getString(com.milavan.wireless.core.R.string.agree), new DialogButtonClickListener() {
                            @Override
                            public void click() {
                                if (isActive()) {
                                    addControl("notagreeAgreementClick");
                                    mProtocolCB.setChecked(true);
                                    // The box is ticked before proceeding, so a later call to this
                                    // method takes the direct path without the dialog.
                                    doRealAction(type);
                                }
                            }
                        }).setDefaultMinorButton(getResources().getString(com.milavan.wireless.core.R.string.disagree), new DialogButtonClickListener() {
                            @Override
                            public void click() {
                                if (isActive()) {
                                    addControl("agreeAgreementClick");
                                }
                            }
                        })
                        .build();

                // With setCancelable(false), the back key and taps outside the dialog cannot
                // dismiss it, so the user has to pick a button. obtainDialog can return null,
                // which is why it is checked first.
                if(guoguoDialog.obtainDialog() != null) {
                    guoguoDialog.obtainDialog().setCancelable(false);
                }
                guoguoDialog.show();
            } else {
                doRealAction(type);
            }
        } else {
            doRealAction(type);
        }
    }

    @Override
    protected void generateProtocol() {
        // The prefix sentence is set first, then three link labels are attached. Each label is
        // bound by position to the URL at the same index.
        mCnProtocolTv.setText(getResources().getString(R.string.homepage_privacy_des_front));
        mCnProtocolTv.setSpannableLinkTextArray(new String[]{getResources().getString(R.string.guoguo_service_policy),
                        getResources().getString(R.string.guoguo_privacy_protect),
                        getResources().getString(R.string.guoguo_info_collect)},
                new String[]{getResources().getString(com.milavan.wireless.core.R.string.service_policy_link),
                        getResources().getString(R.string.privacy_protect_link),
                        getResources().getString(R.string.info_collect_link)}
        );
    }

    @Override
    public void onRegisterSuccess(String token) {
        // The same props object, with the site turned into text by string concatenation, goes with
        // both tracking events.
        Properties props = new Properties();
        props.setProperty("monitor", "T");
        props.setProperty("site", DataProviderFactory.getDataProvider().getSite() + "");
        UserTrackAdapter.sendUT(getPageName(), "single_login_commit", "", "mobileRegister", props);
        UserTrackAdapter.sendUT("Page_Account_Extend", "single_register_success", "", getRegType(), props);

        LoginParam loginParam = new LoginParam();
        // When the token is null or empty, no token, scene, token type or site is set. Only the
        // trace fields below are copied, if mTraceParam exists.
        if (!TextUtils.isEmpty(token)) {
            loginParam.token = token;
            loginParam.scene = "1012";
            loginParam.tokenType = "SMSReg";
            loginParam.loginSite = DataProviderFactory.getDataProvider().getSite();
        }
        if(mTraceParam != null) {
            loginParam.loginSourcePage = mTraceParam.loginSourcePage;
            loginParam.loginSourceSpm = mTraceParam.loginSourceSpm;
            loginParam.loginSourceType = mTraceParam.loginSourceType;
            loginParam.traceId = mTraceParam.traceId;
        }
        // The login parameters travel as a fastjson string in the intent built by
        // UserLoginActivity.getCallingIntent.
        startActivity(UserLoginActivity.getCallingIntent(getActivity(), JSON.toJSONString(loginParam), true, true));

        // Report the register success events
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("source", "phone");
        AppsFlyerInitJob.logEvent("af_register_success", eventMap);
        // The second event is sent with no parameter map.
        AppsFlyerInitJob.logEvent("af_register_success_phone", null);
    }
}
