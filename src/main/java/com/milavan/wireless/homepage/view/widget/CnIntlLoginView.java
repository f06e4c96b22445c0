/*
 * Login panel that inflates its layout into itself and routes clicks on its login, Taobao,
 * register and visitor buttons. The constructor starts the audit A/B test request and builds the
 * views, hiding buttons depending on global business mode, the last-login gray site check and the
 * visitor mode experiment. Login clicks notify an optional LoginActionListener, send tracking
 * events and pass a LOGIN_TYPE to handleLoginClick. handleLoginClick records the type in
 * LoginTracker, then performLogin dispatches to the matching SDK flow. The visitor button skips
 * this path and opens the visitor homepage through the router.
 */
package com.milavan.wireless.homepage.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.callback.DataCallback;
import com.ali.user.mobile.info.AlipayInfo;
import com.ali.user.mobile.model.CommonCallback;
import com.ali.user.mobile.navigation.NavigatorManager;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.milavan.cnloginsdk.customer.sdk.CnmOneKeyLogin;
import com.milavan.cnloginsdk.customer.sdk.CnmSsoLogin;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.account.AccountSiteManager;
import com.milavan.wireless.core.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.open.AuditCheckManager;
import com.milavan.wireless.visitor.VisitorModeManager;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.login4android.constants.LoginStatus;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageNameConstants;
import unnamed.TrackingUtil;
import unnamed.LoginTracker;
import unnamed.LoginTimeCollector;
import unnamed.LoginTrackKeys;

public class CnIntlLoginView extends LinearLayout implements View.OnClickListener {
	private final String TAG = this.getClass().getSimpleName();
	private final int childCapacity = 4;
	private final List<View> childViews = new ArrayList<>(childCapacity);

	private String INSTALL_TAOBAO = "Install_Taobao";
	private Context mContext;
	private View regionSelectView;
	private TextView loginButton;
	private TextView taobaoButton;
	private TextView visitorButton;
	private TextView registerButton;

	public interface LoginActionListener {
		void action(String type);
	}

	/**
	 * Set through setActionListener. It receives "login" or "loginTaobao" before the matching
	 * login flow starts.
	 */
	private LoginActionListener actionListener;

	public CnIntlLoginView(Context context) {
		this(context, null);
	}

	public CnIntlLoginView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CnIntlLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		AuditCheckManager.requestAuditABTest(null);
		initViews();
	}

	private void initViews() {
		// The layout is inflated without attaching, wired to this view as click listener, and then
		// added as this view's only child.
		View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_cntl_login, this, false);
		loginButton = rootView.findViewById(R.id.intl_login_login);
		taobaoButton = rootView.findViewById(R.id.intl_login_taobao);
		visitorButton = rootView.findViewById(R.id.intl_login_visitor);
		registerButton = rootView.findViewById(R.id.intl_login_register);
		regionSelectView = rootView.findViewById(R.id.login_region_select_view);
		loginButton.setOnClickListener(this);
		taobaoButton.setOnClickListener(this);
		visitorButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		addView(rootView);
		// In global business mode the Taobao and register buttons are hidden and the login button
		// is restyled.
		if(ServiceLocator.instance.getGlobalBizService().isInGlobalBiz()){
			applyGlobalBizStyle();
		}

		// This check can hide the register button on its own, apart from the global business
		// style.
		if(AccountSiteManager.isLastLoginGraySite()){
			registerButton.setVisibility(View.GONE);
		}

		// The visitor button shows only when both the experiment and visitor mode are enabled.
		// Each construction that shows it also logs a display event.
		if(VisitorModeManager.getInstance().isExperimentEnabled()
				&& VisitorModeManager.getInstance().isVisitorModeEnabled()){
			visitorButton.setVisibility(View.VISIBLE);

			VisitorModeManager.getInstance().logPageEvent("visitor_enter_display");
		}else {
			visitorButton.setVisibility(View.GONE);
		}
	}

	private void applyGlobalBizStyle(){
		taobaoButton.setVisibility(View.GONE);
		registerButton.setVisibility(View.GONE);
		// The drawable comes from this view's resources, while the label text comes from the
		// application's resources.
		loginButton.setBackground(getResources().getDrawable(R.drawable.cnlogin_button_background));
		loginButton.setTextColor(0xffffffff);
		loginButton.setText(MilavanApplication.getInstance().getResources().getString(R.string.cn_login_button_text));
		ViewGroup.LayoutParams layoutParams = regionSelectView.getLayoutParams();
		// The 97 dp top margin is applied only when the layout params support margins; otherwise
		// the region selector keeps its position.
		if(layoutParams instanceof ViewGroup.MarginLayoutParams){
			((ViewGroup.MarginLayoutParams)layoutParams).topMargin = DensityUtil.dp2px(mContext,97);
			regionSelectView.setLayoutParams(layoutParams);
		}

	}


	/**
	 * 支付宝授权需要阿里云授权码/手机是否安装支付宝/是否开关掉支付宝授权
	 */
	private boolean canLaunchAlipaySso() {
		return DataProviderFactory.getDataProvider().isNeedAlipaySsoGuide() && SsoLogin.isSupportAliaySso() && !TextUtils.isEmpty(DataProviderFactory.getDataProvider().getAlipaySsoDesKey());
	}


	/**
	 * 手机是否安装淘宝
	 */
	private boolean isTaobaoInstalled() {
		return SsoLogin.isTaobaoAppInstalled(mContext);
	}

	/**
	 * The type is recorded before the flow runs, so it is stored even when performLogin then does
	 * nothing.
	 */
	private void handleLoginClick(final LOGIN_TYPE loginType) {
		LoginTracker.getInstance().setCnIntlLoginType(loginType);
		performLogin(loginType);
	}

	private void performLogin(LOGIN_TYPE loginType) {
		if (loginType == null) {
			return;
		}
		switch (loginType) {
			case ALIPAY_SSO:

				// Alipay launches only after the apdid token callback returns a non-empty value;
				// an empty token shows a failure toast. The timer and click tracking below run
				// right after the request, without waiting for the callback.
				AlipayInfo.getInstance().getApdidToken(new DataCallback<String>() {
					@Override
					public void result(String result) {
						if (TextUtils.isEmpty(result)) {
							ToastUtil.show(getContext(), "登录失败，请重试");

						} else {
							try {
								// If the launch throws, including when the context is not an
								// Activity, a local network-error broadcast is sent and a toast is
								// shown.
								SsoLogin.launchAlipay((Activity) mContext);

							} catch (Exception e) {
								e.printStackTrace();
								//网络错误
								BroadCastHelper.sendLocalBroadCast(new Intent("com.ali.user.sdk.login.NETWORK_ERROR"));
								ToastUtil.show(mContext, R.string.aliuser_network_error);
							}
						}
					}
				});
				LoginTimeCollector.startLoginTimer();
				TrackingUtil.sendControlClickWithPage(PageNameConstants.PAGE_HOME, "homepage_login_alipay_click");
				break;
			case TAOBAO_SSO:
				// 淘宝授权的时候，先调起登录
				try {
					// When a user is already logged in, nothing happens and no click is tracked.
					// Any exception, such as a non-Activity context, is only logged as a warning.
					if (!RuntimeUtils.isLogin()) {
						TrackingUtil.sendControlClickWithPage(PageNameConstants.PAGE_HOME, "homepage_login_taobao_click");
						LoginTimeCollector.startLoginTimer();
						CnmSsoLogin.taobaoAuthLogin((Activity) mContext);
					}
				} catch (Exception e) {
					MilavanLogger.w("CnIntlLoginView", e.getMessage());
				}
				break;
			case PHONE_LOGIN:
				// The password login page opens only when no one is logged in, but the click is
				// tracked in both cases.
				if (!RuntimeUtils.isLogin()) {
					LoginStatus.resetLoginFlag();
					RuntimeUtils.snsToPassWordLogin(mContext);
				}
				TrackingUtil.sendControlClickWithPage(PageNameConstants.PAGE_HOME, "homepage_login_account_click");
				break;
			case SNS_TO_SMS:
				// Without a registered NavigatorService, the SMS flow, timer and tracking are all
				// skipped.
				if (ServiceFactory.getService(NavigatorService.class) != null) {
					RuntimeUtils.snsToSmsLogin(mContext);
					LoginTimeCollector.startLoginTimer();
					TrackingUtil.sendControlClickWithPage(PageNameConstants.PAGE_HOME, "homepage_login_account_click");
				}
				break;
			case ONE_KEY_LOGIN:
				// The progress mask and login flag reset apply only when logged out, but
				// oneKeyLogin is called either way. Both callbacks hide the mask, and a failure
				// also shows the returned message.
				if (!RuntimeUtils.isLogin()) {
					if (mContext instanceof BaseFragmentActivity) {
						((BaseFragmentActivity) mContext).showProgressMask(true, true);
					}
					LoginStatus.resetLoginFlag();
				}
				CnmOneKeyLogin.oneKeyLogin(MilavanApplication.getInstance(), null, new CommonCallback() {
					@Override
					public void onSuccess() {
						if (mContext instanceof BaseFragmentActivity) {
							((BaseFragmentActivity) mContext).showProgressMask(false, true);
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						if (mContext instanceof BaseFragmentActivity) {
							((BaseFragmentActivity) mContext).showProgressMask(false, true);
						}
						ToastUtil.show(CnIntlLoginView.this.getContext(), msg);
					}
				});
				break;
			case LOGIN_REGISTER:
				// Registration needs an Activity context; with any other context nothing happens.
				if (getContext() instanceof Activity) {
					Activity activity = (Activity) getContext();
					NavigatorManager.getInstance().navToRegisterPage(activity, "pageMobileReg", new Bundle());
				}
				break;
		}
	}

	/**
	 * Only TAOBAO_SSO depends on an install check; every other type reports available.
	 */
	private boolean isLoginTypeAvailable(final LOGIN_TYPE loginType) {
		boolean available = true;
		switch (loginType) {
			case TAOBAO_SSO:
				//淘宝授权需要手机安装淘宝
				available = isTaobaoInstalled();
				break;
		}
		return available;
	}

	private boolean focusHandled = false;

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		Log.d("lumen-shot", "onWindowFocusChanged：" + hasWindowFocus);
		// Only gaining focus resets the flag; losing focus leaves it as it is.
		if (hasWindowFocus) {
			focusHandled = false;
		}
	}

	/**
	 * 登录按钮点击
	 */
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// The main login button starts the SMS login flow, and its tracking event carries the
		// region code arguments.
		if (viewId == R.id.intl_login_login) {
			if (actionListener != null) {
				actionListener.action("login");
			}
			handleLoginClick(LOGIN_TYPE.SNS_TO_SMS);
			TrackingUtil.sendControlClickWithPageAndMap(LoginTrackKeys.MODULE, "cnintl_login", AreaLanguageUtil.getInstance().getRegionCodeArgs());

		} else if (viewId == R.id.intl_login_taobao) {
			// 统计
			TrackingUtil.sendControlClickWithPage(LoginTrackKeys.MODULE, "cnintl_taobao_login");
			if (actionListener != null) {
				actionListener.action("loginTaobao");
			}
			// 安装了淘宝则使用淘宝登录，否则提示未安装
			final boolean isInstallTaobao = isTaobaoAppAvailable();
			if (isInstallTaobao) {
				handleLoginClick(LOGIN_TYPE.TAOBAO_SSO);
				TrackingUtil.sendFieldEventWithPage(LoginTrackKeys.MODULE, "new_taobao_install");
			} else {
				// 弹出吐司提示“未安装淘宝”
				ToastUtil.show(getContext(), "未安装淘宝");
				TrackingUtil.sendFieldEventWithPage(LoginTrackKeys.MODULE, "new_taobao_not_install");
			}
			// Logged whether or not Taobao is installed.
			VisitorModeManager.getInstance().logEvent("taobao_login");

		} else if (viewId == R.id.intl_login_register) {
			TrackingUtil.sendControlClickWithPage(LoginTrackKeys.MODULE, "cnintl_register");
			handleLoginClick(LOGIN_TYPE.LOGIN_REGISTER);

		} else if (viewId == R.id.intl_login_visitor) {
			VisitorModeManager.getInstance().logEvent("visitor_enter_click");
			Bundle extras = new Bundle();
			extras.putString(VisitorModeManager.SOURCE_KEY, "login_page");
			// The source key tells the visitor homepage that it was opened from the login page.
			Router.from(getContext()).withExtras(extras).toUri(GuoGuoRouterUrls.CNINTL_VISITOR_HOMEPAGE);

		}
	}

	public void setActionListener(LoginActionListener listener) {
		this.actionListener = listener;
	}

	private boolean isTaobaoAppAvailable() {
		return AppUtils.isAppAvailableNew(getContext(), "com.taobao.taobao");
	}

	private boolean isTaoBaoAvailable() {
		return AppUtils.isPackageAvailable(getContext(), "com.taobao.taobao");
	}


	public enum LOGIN_TYPE {
		TAOBAO_SSO("TAOBAO_SSO"),
		ALIPAY_SSO("ALIPAY_SSO"),
		PHONE_LOGIN("PHONE_LOGIN"),
		SNS_TO_SMS("SNS_TO_SMS"),
		ONE_KEY_LOGIN("ONE_KEY_LOGIN"),
		LOGIN_REGISTER("LOGIN_REGISTER");

		private String value;

		LOGIN_TYPE(String value) {
			this.value = value;
		}

		public String getValue() {
			return this.value;
		}

		/**
		 * Matches the given string against each constant's value, case-sensitively. A null or
		 * unknown string returns null, which performLogin ignores.
		 */
		public static LOGIN_TYPE get(String loginType) {
			LOGIN_TYPE[] list = LOGIN_TYPE.values();
			for (LOGIN_TYPE type : list) {
				if (type.value.equals(loginType)) {
					return type;
				}
			}
			return null;
		}
	}
}
