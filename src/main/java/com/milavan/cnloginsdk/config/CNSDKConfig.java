package com.milavan.cnloginsdk.config;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.filter.LoginFilter;
import com.ali.user.mobile.filter.LoginFilterCallback;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.callback.MemberCallback;
import com.ali.user.open.core.config.ConfigManager;
import com.ali.user.open.core.config.Environment;
import com.ali.user.open.ucc.UccDataProvider;
import com.ali.user.open.ucc.UccService;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.realidentity.RPEnv;
import com.alibaba.security.realidentity.RPVerify;
import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CnLoginCallback;
import com.milavan.cnloginsdk.network.callback.CnLogoutCallback;
import com.milavan.cnloginsdk.network.callback.InitAlimemberSdkCallback;
import com.milavan.cnloginsdk.network.responseData.CnAccountDetail;
import com.milavan.cnloginsdk.network.responseData.CompanyInfo;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;
import com.milavan.cnloginsdk.exception.TokenManager;
import com.milavan.cnloginsdk.ui.activity.AccountUpgradeActivity;
import com.milavan.cnloginsdk.ui.correctMobile.CheckCorrectResult;
import com.milavan.cnloginsdk.ui.correctMobile.ConfirmMobileActivity;
import com.milavan.cnloginsdk.ui.correctMobile.ConfirmNewMobileActivity;
import com.milavan.cnloginsdk.ui.correctMobile.CorrectNameInfo;
import com.milavan.cnloginsdk.ui.correctMobile.MtopCNCorrectDataRequest;
import com.milavan.cnloginsdk.ui.fragment.CNUserLoginFragment;
import com.milavan.cnloginsdk.ui.fragment.CNUserMobileLoginFragment;
import com.milavan.cnloginsdk.ui.fragment.CNUserMobileRegisterFragment;
import com.milavan.cnloginsdk.ui.fragment.CnOneKeyLoginFragment;
import com.milavan.cnloginsdk.utils.AppKeyProvider;
import com.milavan.cnloginsdk.utils.CnUpgradeDialog;
import com.milavan.cnloginsdk.utils.DeviceUtils;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.login.LoginController;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.login.onLoginListener;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.common.util.TBSdkLog;

import unnamed.MtopInstanceFactory;

/**
 *  SDK配置类
 */

public class CNSDKConfig {

    private static final String TAG = "CnLoginSDK.CNSDKConfig";

    public static final String VERSION = "1.0";

    /**
     * Set by init and read by the default IUTApplication in initUTAnalytics as the channel; it
     * stays null until init gets past its null checks.
     */
    public static String TTID;

    /**
     * Read by init, initUTAnalytics, initRpVerify, initAlimemberSdkWithCallback and
     * isCustomDomainEnabled at call time, so setEnvironment must run before them to affect what
     * they set up.
     */
    private static CNEvnEnum environment = CNEvnEnum.ONLINE;

    /**
     * 缓存Page路由
     */
    private static Map<String, Class> pageClassMap = null;

    /**
     * 登录外观扩展
     */
    private static LoginApprearanceExtensions loginAppearanceExtensions;

    // 公司信息
    private static CompanyInfo cnConfigInfo;

    /**
     * Index passed to AppKeyProvider.getAppKey when the environment is ONLINE or any value other
     * than PREPARE and DAILY; the defaults 0, 1 and 2 apply unless setAppKeyIndexes is called
     * first.
     */
    public static int onlineAppKeyIndex = 0;

    /**
     * Index passed to AppKeyProvider.getAppKey when the environment is PREPARE.
     */
    public static int prepareAppKeyIndex = 1;

    /**
     * Index passed to AppKeyProvider.getAppKey when the environment is DAILY.
     */
    public static int dailyAppKeyIndex = 2;

    /**
     * 应用版本号
     */
    public static String appVersion;

    /**
     * 修改用户名功能开关
     */
    private static boolean reviseNameEnabled = false;

    /**
     * Only stored and returned by setExtraStrings and getExtraStrings in this class; the array
     * reference is kept as given.
     */
    private static String[] extraStrings = null;

    /**
     * navigateToUpgrade compares the ext value employeeAccountNeedUpgrade to these with
     * String.equals, so a non-String value such as Integer 1 matches none of them and no upgrade
     * page opens.
     */
    public static final String UPGRADE_STATUS_NONE = "0";
    public static final String UPGRADE_STATUS_NORMAL = "1";
    public static final String UPGRADE_STATUS_FORCE = "2";

    /**
     * The from value that routes RemoteLoginHandler calls to the milavan branch; any other value,
     * null included, takes the other branch, and the equals call on the constant keeps a null from
     * working.
     */
    public static final String LOGIN_FROM_MILAVAN = "milavan";

    /**
     * Set to true when the handler starts a milavan login and cleared only by notifyLoginFailure
     * or notifyLoginSuccess, so further milavan login calls in that window return at once.
     */
    private static AtomicBoolean milavanLoggingIn = new AtomicBoolean(false);

    /**
     * Same pending flag for the non-milavan side, set before relogin and cleared by the same two
     * notify methods.
     */
    private static AtomicBoolean taobaoLoggingIn = new AtomicBoolean(false);

    /**
     * Listener of the milavan login that set the pending flag; the notify methods call it but
     * leave the reference in place.
     */
    private static onLoginListener milavanLoginListener;

    private static onLoginListener taobaoLoginListener;

    /**
     * Scene of the verification in progress; reportVerifyResult reads it when the IV result
     * arrives and branches on four exact scene strings, and checkMobileCorrection sets one of them
     * before navigating.
     */
    public static String mScene;

    /**
     * Only stored and returned by setExtraConfig and getExtraConfig in this class.
     */
    private static ExtraConfig extraConfig;

    /**
     * Used only by loginWithOneTimeToken to post its failure toast; while it is null that toast is
     * skipped.
     */
    private static Handler mainHandler;

    //默认是简体中文
    private static String language = "zh";

    /**
     * Activity that showed the name mismatch dialog; showNameChangedDialog uses it as the dialog
     * host and returns early when it is null, and it is set back to null on the failure paths and
     * on dismissal.
     */
    private static Activity verifyActivity;

    /**
     * Stored by init; setLocale and setProtocolRegion push their values into it right away only
     * once this is non-null.
     */
    private static DefaultTaobaoAppProvider taobaoAppProvider;

    /**
     * Read by init and by setProtocolRegion; when null, no protocolRegion extra param is set.
     */
    private static CNProtocolRegionEnum protocolRegion;

    /**
     * Read by init and by setLocale; when null, no language or protocolLang is set on the
     * provider.
     */
    private static Locale mLocale;

    /**
     * Holds only the receiver from the latest registerLoginReceiver call, so
     * unregisterLoginReceiver can remove only that one.
     */
    private static BroadcastReceiver loginReceiver;

    /**
     * When false, initAlimemberSdkWithCallback returns without doing anything and without calling
     * its callback.
     */
    private static boolean alimemberInitEnabled = true;

    /**
     * 设置线上、预发、日常的AppKey的Index
     */
    public static void setAppKeyIndexes(int onlineIndex, int prepareIndex, int dailyIndex) {
        // The indexes are stored as given and only take effect the next time init or
        // initUTAnalytics picks an app key.
        onlineAppKeyIndex = onlineIndex;
        prepareAppKeyIndex = prepareIndex;
        dailyAppKeyIndex = dailyIndex;

    }

    /**
     * 包含cn用户角色的初始化
     * @param appVersion 外部信息，供cn登录sdk上报信息使用
     */
    public static void init(final Context context, String ttid, String appVersion, DefaultTaobaoAppProvider taobaoAppProvider) {

        // Each of the three null checks returns quietly with no log and no callback, so no login
        // filter or remote handler is installed and earlier state is left unchanged.
        if (context == null) {
            return;
        }

        if (ttid == null) {
            return;
        }

        if (taobaoAppProvider == null) {
            return;
        }

        // The extensions stored through setLoginAppreanceExtions are read here, so setting them
        // after init has no effect until init runs again.
        applyLoginAppearance(loginAppearanceExtensions);



        // Stored before Login.init so that the default UT application and other readers see the
        // values of this init call.
        TTID = ttid;
        CNSDKConfig.appVersion = appVersion;
        CNSDKConfig.taobaoAppProvider = taobaoAppProvider;

        // Stays null unless the provider is a CnAppProvider; the locale and region steps below
        // only set extra params when it is one.
        CnAppProvider cnAppProvider = null;

        if (CNSDKConfig.taobaoAppProvider instanceof CnAppProvider)
        {
            //获取cn附加参数
            cnAppProvider = (CnAppProvider) CNSDKConfig.taobaoAppProvider;
            //设置cn附加参数
            cnAppProvider.setExtraParam("bizAppVersion", CnNameCorrectHelper.getBizAppVersion());

        }
        //设置协议语言
        if (mLocale != null)
        {
            // Applies a locale stored by an earlier setLocale call, so calling setLocale before
            // init still reaches the provider.
            CNSDKConfig.taobaoAppProvider.setLanguage(mLocale);
            if (cnAppProvider != null) {
                // The extra param uses Locale.toString, so for example a locale built from "zh"
                // and "CN" is sent as "zh_CN".
                cnAppProvider.setExtraParam("protocolLang",mLocale.toString());
            }
        }
        //设置协议国籍
        if (protocolRegion != null) {
            //获取cn附加参数,并且配置
            if (CNSDKConfig.taobaoAppProvider instanceof CnAppProvider)
            {
                // The region goes out as the enum constant's name(), the same form
                // setProtocolRegion uses.
                cnAppProvider.setExtraParam("protocolRegion",getProtocolRegion().name());
            }
        }

        //用于上报deviceId
        if (taobaoAppProvider != null)
        {
            TBSdkLog.d(TAG,"getDeviceId"+ DeviceUtils.getDeviceId());
            // The device id is put on the provider before Login.init receives that provider.
            taobaoAppProvider.setDeviceId(DeviceUtils.getDeviceId());
        }


        // Environment mapping: PREPARE gives LoginEnvType.PRE with the prepare index, DAILY gives
        // DEV with the daily index, and anything else stays ONLINE with the online index; with
        // default indexes, PREPARE reads AppKeyProvider.getAppKey(context, 1).
        LoginEnvType loginEnvType = LoginEnvType.ONLINE;

        String appKey = AppKeyProvider.getAppKey(context, onlineAppKeyIndex);
        if (environment == CNEvnEnum.PREPARE) {
            loginEnvType = LoginEnvType.PRE;
            appKey = AppKeyProvider.getAppKey(context, prepareAppKeyIndex);
        } else if (environment == CNEvnEnum.DAILY) {
            loginEnvType = LoginEnvType.DEV;
            appKey = AppKeyProvider.getAppKey(context, dailyAppKeyIndex);
        }
        // The key stored here is what every MtopCNRequest call in this class reads back through
        // AccountManager.getAppKey.
        AccountManager.getInstance().setAppKey(appKey);
        TBSdkLog.d(TAG, "" + loginEnvType.getSdkEnvType());
        // The application context is handed over, so the SDK keeps no reference to the caller's
        // activity.
        Login.init(context.getApplicationContext(), ttid, appVersion, loginEnvType, taobaoAppProvider);


        //设定登录校验方法
        AliUserLogin.setLoginFilter(21, new LoginFilter() {
            @Override
            public void onLoginSuccess(final Activity activity, final LoginFilterCallback loginFilterCallback) {
                TBSdkLog.d(TAG, "LoginFilter");
                // The progress view is shown only when the host is a UserLoginActivity, and each
                // exit path below dismisses it under the same check.
                if (activity != null && activity instanceof UserLoginActivity) {
                    ((UserLoginActivity) activity).showProgress("");
                }

                // The activity serves as the request context here, so a null activity goes on into
                // loginWithOneTimeToken as a null context.
                loginWithOneTimeToken(activity, new CNCommonCallBack<SwitchCompanyResult>() {
                    @Override
                    public void onSuccess(SwitchCompanyResult result) {
                        Log.i("setLoginFilter","debuginfo setLoginFilter success 333");
                        // enableReviseName may come as a Boolean or a String; a String goes
                        // through Boolean.valueOf, so "TRUE" enables and "yes" disables, while
                        // other types leave CnNameCorrectHelper's setting unchanged.
                        Map<String,Object> extInfo = result.getExt();
                        if (extInfo != null) {
                            if (extInfo.size()>0){
                                Object enableReviseName = extInfo.get("enableReviseName");
                                if (enableReviseName != null) {
                                    if (enableReviseName instanceof Boolean)
                                    {
                                        CnNameCorrectHelper.setReviseNameEnabled((Boolean) enableReviseName);
                                    }
                                    if (enableReviseName instanceof String)
                                    {
                                        CnNameCorrectHelper.setReviseNameEnabled(Boolean.valueOf(enableReviseName.toString()));
                                    }
                                }
                            }
                        }

                        // When the upgrade page is opened, the filter callback and the local
                        // broadcast still fire, but fetchFullInfo and notifyLoginSuccess are
                        // skipped, so the pending login flags stay set.
                        if (navigateToUpgrade(context)) { //登录成功以后，检测是否需要导航到账号升级页面


                            if (activity != null && activity instanceof UserLoginActivity) {
                                ((UserLoginActivity) activity).dismissProgressDialog();
                            }
                            if (loginFilterCallback != null) {
                                loginFilterCallback.onSuccess();
                            }

                            // loginWithOneTimeToken has already broadcast this action on success,
                            // so receivers get CN_NOTIFY_LOGIN_SUCCESS twice on this path.
                            Intent intent = new Intent(CNLoginAction.CN_NOTIFY_LOGIN_SUCCESS.name());
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            return;
                        }


                        // fetchFullInfo stores the account detail in AccountManager before this
                        // callback runs, and the same detail is handed to maybeSwitchCompany
                        // below.
                        fetchFullInfo(context, new CNCommonCallBack<CnAccountDetail>() {
                            @Override
                            public void onSuccess(CnAccountDetail response) {

                                // 回调成功同时通知应用自身的登录成功接口
                                TBSdkLog.d(TAG, "doCnFullInfo()");

                                if (activity != null && activity instanceof UserLoginActivity) {
                                    ((UserLoginActivity) activity).dismissProgressDialog();
                                }

                                if (loginFilterCallback != null) {
                                    loginFilterCallback.onSuccess();
                                }

                                // When maybeSwitchCompany opens the SwitchCompany page it returns
                                // true and notifyLoginSuccess is not called here, so the handler
                                // listeners are not told of success on this path.
                                boolean switched = maybeSwitchCompany(context,response);

                                if (!switched) {
                                    notifyLoginSuccess();
                                }

                                Intent intent = new Intent(CNLoginAction.CN_NOTIFY_LOGIN_SUCCESS.name());
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage) {
                                TBSdkLog.e(TAG, "errorCode ==" + errorCode + ":errorMessage" + errorMessage);
                                if (activity != null && activity instanceof UserLoginActivity) {
                                    ((UserLoginActivity) activity).dismissProgressDialog();
                                }
                                // 回调失败同时通知应用自身的登录失败接口
                                notifyLoginFailure(errorCode, errorMessage);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errorCode, final String errorMessage) {
                        Log.i("setLoginFilter","debuginfo setLoginFilter failed 333");
                        TBSdkLog.e(TAG, "errorCode ==" + errorCode + ":errorMessage" + errorMessage);
                        if (activity != null && activity instanceof UserLoginActivity) {
                            ((UserLoginActivity) activity).dismissProgressDialog();
                        }

                        notifyLoginFailure(errorCode, errorMessage);
                    }
                });
            }

            @Override
            public void onLoginFail(int code, String message) {

            }
        });

        // Registered last, after Login.init and the filter, so a login requested through the
        // handler runs into an already configured SDK.
        registerLoginHandler(context);


    }

    private static void registerLoginHandler(final Context context) {
        // Each method routes on from: LOGIN_FROM_MILAVAN uses CN state, anything else uses the
        // base Login state.
        RemoteLoginHandler remoteLoginHandler = new RemoteLoginHandler() {
            @Override
            public synchronized void login(String from, onLoginListener onLoginListener, boolean fail) {
                TBSdkLog.d(TAG, "login from:" + from);

                if (LOGIN_FROM_MILAVAN.equals(from))
                {
                    Log.i("setLoginRemote","debuginfo setLoginRemote success 333");
                    // A repeat call during a pending login returns without storing its listener,
                    // so only the first caller's listener hears the result.
                    if (milavanLoggingIn.get()) {
                        return;
                    }
                    TBSdkLog.d(TAG,"login milavan");
                    milavanLoginListener = onLoginListener;
                    milavanLoggingIn.set(true);
                    // The callback here does nothing; the outcome reaches the stored listener
                    // through the login filter, which ends in notifyLoginSuccess or
                    // notifyLoginFailure.
                    CNLoginManager.login(context,new CnLoginCallback<String>() {
                        @Override
                        public void onSuccess(String response) {

                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                        }
                    });

                }
                else
                {
                    Log.i("setLoginRemote","debuginfo setLoginRemote taobao success 333");
                    if (taobaoLoggingIn.get()) {
                        return;
                    }
                    TBSdkLog.d(TAG,"login tabao");
                    taobaoLoginListener = onLoginListener;
                    taobaoLoggingIn.set(true);
                    // relogin clears the base login info for the current user and calls
                    // Login.login(true).
                    relogin(context);

                }

                TBSdkLog.d(TAG,"login() end");
            }

            @Override
            public void setSessionInvalid(Bundle bundle) {

                // Only logs; neither pending flag nor any stored session is changed here.
                TBSdkLog.d(TAG,"setSessionInvalid");
            }

            @Override
            public boolean isSessionValid(String from) {
                TBSdkLog.d(TAG,"isSessionValid from:"+from);
                // Validity for milavan comes from CNLoginManager.isLoggedIn; for any other from it
                // comes from Login.checkSessionValid.
                if (LOGIN_FROM_MILAVAN.equals(from))
                {
                    TBSdkLog.d(TAG,"isSessionValid:"+CNLoginManager.isLoggedIn());
                    return CNLoginManager.isLoggedIn();

                }
                else
                {
                    TBSdkLog.d(TAG,"isSessionValid:"+Login.checkSessionValid());
                    return Login.checkSessionValid();
                }
            }

            @Override
            public boolean isLogining(String from) {
                TBSdkLog.d(TAG,"isLogining from:"+from);
                if (LOGIN_FROM_MILAVAN.equals(from))
                {
                    TBSdkLog.d(TAG,"isLogining :"+milavanLoggingIn.get());
                    return milavanLoggingIn.get();

                }
                else
                {
                    TBSdkLog.d(TAG,"isLogining :"+ taobaoLoggingIn.get());
                    return taobaoLoggingIn.get();
                }
            }

            @Override
            public com.taobao.tao.remotebusiness.login.c getLoginContext(String from) {

                TBSdkLog.d(TAG,"getLoginContext from:"+from);
                // For milavan the nickname is set only when CN user info exists; sid and userId
                // are read from AccountManager either way.
                com.taobao.tao.remotebusiness.login.c loginContext = new com.taobao.tao.remotebusiness.login.c();
                if (LOGIN_FROM_MILAVAN.equals(from))
                {
                    if (AccountManager.getInstance().getCnUserInfo() != null) {
                        loginContext.nickname = AccountManager.getInstance().getCnUserInfo().getName();
                    }
                    loginContext.sid = AccountManager.getInstance().getCnSid();
                    loginContext.userId = AccountManager.getInstance().getCnAccountId()+"";

                }
                else {
                    loginContext.userId = Login.getUserId();
                    loginContext.sid = Login.getSid();
                    loginContext.nickname = Login.getNick();
                }

                return loginContext;
            }
        };

        // The same handler object is passed for both MtopInstanceFactory instances, so both share
        // its pending flags and listeners.
        com.taobao.tao.remotebusiness.login.f.a(MtopInstanceFactory.instance(context),remoteLoginHandler);
        com.taobao.tao.remotebusiness.login.f.a(MtopInstanceFactory.instance(context,null),remoteLoginHandler);
    }


    /**
     * 初始化人脸识别SDK
     */
    public static void initRpVerify(Context context) {
        // DAILY maps to RPEnv.DAILY, PREPARE to PRE, and any other environment to ONLINE.
        if (getEnvironment() == CNEvnEnum.DAILY) {
            RPVerify.init(context, RPEnv.DAILY);
        } else if (getEnvironment() == CNEvnEnum.PREPARE) {
            RPVerify.init(context, RPEnv.PRE);
        } else {
            RPVerify.init(context, RPEnv.ONLINE);
        }
    }

    /**
     * 配置支付宝的sns实例
     */
    public static void configureAlipaySns() {
        // Builds an SNS config with a fixed app id, pid, RSA2 signing and an empty target id for
        // PLATFORM_ALIPAY; authorizeAlipay builds the same values before starting authorization.
        com.taobao.android.sns4android.c snsConfig = new com.taobao.android.sns4android.c();
        snsConfig.app_id = "ALIPAY_APP_ID_PLACEHOLDER";
        snsConfig.pid = "ALIPAY_PID_PLACEHOLDER";
        snsConfig.sign_type = "RSA2";
        snsConfig.target_id = "";
        snsConfig.a = SNSPlatform.PLATFORM_ALIPAY;
        com.taobao.android.sns4android.b.a(snsConfig);
    }


    /**
     * 初始化淘宝免登SDK，设置免登环境，初始化免登SDK实例，设置免登数据提供者
     */
    public static void initAlimemberSdk(Context context) {
        // Runs the same setup with a null callback, so the caller gets no success or failure
        // result.
        initAlimemberSdkWithCallback(context, null);
    }

    /**
     * 初始化淘宝免登SDK，设置免登环境，初始化免登SDK实例，设置免登数据提供者
     */
    public static void initAlimemberSdkWithCallback(Context context, final InitAlimemberSdkCallback initCallback) {
        // When disabled, the callback is never invoked, so a caller waiting on it gets nothing.
        if (!alimemberInitEnabled) {
            return;
        }

        // The index pair passed here is fixed and does not follow setAppKeyIndexes.
        ConfigManager.setAppKeyIndex(0, 2);
        if (getEnvironment() == CNEvnEnum.DAILY) {
            // DAILY maps to Environment.TEST, PREPARE to PRE, and any other environment to ONLINE.
            AliMemberSDK.setEnvironment(Environment.TEST);
        } else if (getEnvironment() == CNEvnEnum.PREPARE) {
            AliMemberSDK.setEnvironment(Environment.PRE);
        } else {
            AliMemberSDK.setEnvironment(Environment.ONLINE);
        }
        AliMemberSDK.init(context, "milavan", new InitResultCallback() {
            @Override
            public void onFailure(int code, String message) {
                Log.d("AliMemberSDK", "onFailure");
                if (initCallback != null) {
                    initCallback.onResult(false);
                }
            }

            @Override
            public void onSuccess() {
                Log.d("AliMemberSDK", "onSuccess");
                // The data provider is installed only after a successful init; if init fails, no
                // token provider is set and the callback gets false.
                UccService uccService = AliMemberSDK.getService(UccService.class);
                uccService.setUccDataProvider(new UccDataProvider() {
                    @Override
                    public void getUserToken(String app, final MemberCallback<String> memberCallback) {
                        // Only the app name "taobao" is served; any other name, null included,
                        // fails at once with code 401901 and a fixed message.
                        if ("taobao".equals(app)) {
                            // The token is fetched remotely and passed through unchanged, and
                            // failures pass through with their code and message.
                            MtopCNRequest.queryUccUserToken(new CNCommonCallBack<String>() {
                                @Override
                                public void onSuccess(String userToken) {
                                    memberCallback.onSuccess(userToken);
                                }

                                @Override
                                public void onFailure(int errorCode, String errorMessage) {
                                    memberCallback.onFailure(errorCode, errorMessage);
                                }

                            });

                        } else {
                            memberCallback.onFailure(401901, "免登场景错误");
                        }
                    }
                });
                // Success is reported only after the data provider is in place, so a caller can
                // rely on it once onResult(true) arrives.
                if (initCallback != null) {
                    initCallback.onResult(true);
                }
            }
        });

    }


    /**
     * 初始化环境变量，不写默认是线上环境
     */
    public static void setEnvironment(CNEvnEnum env) {
        // A null argument is ignored and the previous environment is kept, which is ONLINE unless
        // set before.
        if (env == null) {
            return;
        }

        environment = env;
    }

    /**
     * 初始化orange配置
     */
    public static void initOrangeConfig(final Context context) {
        // The application context goes to OrangeConfig; a null context means nothing is
        // initialised.
        if (context != null) {
            OrangeConfig.getInstance().init(context.getApplicationContext());
        }
    }

    /**
     * 打点初始化
     *
     * @param utApplication 如果不需要单独处理，可以传null，使用默认的
     */
    public static void initUTAnalytics(Application application, IUTApplication utApplication) {

        // Stores the same environment-based app key as init, so either method can run first. A
        // null IUTApplication gets a default that reads appVersion and TTID when the UT SDK calls
        // it, so values set later are used.
        if (application == null) {
            return;
        }

        String appKey = AppKeyProvider.getAppKey(application, onlineAppKeyIndex);
        if (environment == CNEvnEnum.PREPARE) {
            appKey = AppKeyProvider.getAppKey(application, prepareAppKeyIndex);
        }
        else if (environment == CNEvnEnum.DAILY) {
            appKey = AppKeyProvider.getAppKey(application, dailyAppKeyIndex);
        }
        AccountManager.getInstance().setAppKey(appKey);
        // A supplied IUTApplication is used as it is; the app key stored above then matters only
        // through what that implementation does.
        if (utApplication != null) {
            UTAnalytics.getInstance().setAppApplicationInstance(application, utApplication);
        } else {
            UTAnalytics.getInstance().setAppApplicationInstance(application, new IUTApplication() {
                @Override
                public String getUTAppVersion() {
                    return appVersion;
                }

                @Override
                public String getUTChannel() {
                    return TTID;
                }

                @Override
                public IUTRequestAuthentication getUTRequestAuthInstance() {
                    // The key is read from AccountManager each time this is called, so a later
                    // init that stores another key is picked up.
                    return new UTSecuritySDKRequestAuthentication(AccountManager.getInstance().getAppKey());
                }

                // The default registers no crash listener, keeps the UT crash handler enabled and
                // turns UT logging off.
                @Override
                public IUTCrashCaughtListner getUTCrashCraughtListener() {
                    return null;
                }

                @Override
                public boolean isAliyunOsSystem() {
                    return false;
                }

                @Override
                public boolean isUTCrashHandlerDisable() {
                    return false;
                }

                @Override
                public boolean isUTLogEnable() {
                    return false;
                }
            });
        }
    }

    /**
     * 开启日志打印
     */
    public static void enableDebugLog(Context context) {
        if (context == null) {
            return;
        }
        // Console printing is turned on and TLog off; this class has no matching call to switch
        // them back.
        TBSdkLog.setTLogEnabled(false);
        TBSdkLog.setPrintLog(true);
        // Both MtopInstanceFactory instances get logging, the same pair the remote login handler
        // is registered on.
        MtopInstanceFactory.instance(context.getApplicationContext()).logSwitch(true);
        MtopInstanceFactory.instance(context.getApplicationContext(), null).logSwitch(true);
    }


    /**
     * 注册登录广播
     */
    public static void registerLoginReceiver(final Context context) {
        if (context == null) {
            return;
        }

        // A new receiver is created on each call and replaces the stored one, so calling twice
        // registers two receivers but only the last can be unregistered here.
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                TBSdkLog.d(TAG, "接送到广播");

                if (intent == null) {
                    return;
                }

                String action = intent.getAction();
                LoginAction loginAction = LoginAction.valueOf(action);
                if (loginAction == null) {
                    return;
                }

                TBSdkLog.d(TAG, "接送到广播action ==" + action);

                switch (loginAction) {
                    // Success and logout are only logged, since success is reported through the
                    // login filter chain.
                    case NOTIFY_LOGIN_SUCCESS: //登陆成功
                        TBSdkLog.d(TAG, "NOTIFY_LOGIN_SUCCESS");
                        break;
                    case NOTIFY_LOGIN_CANCEL: //取消登录
                        TBSdkLog.d(TAG, "NOTIFY_LOGIN_CANCEL");
                        // Cancel and failure clear both pending flags and notify both listeners
                        // through notifyLoginFailure, each with its own fixed code and message.
                        notifyLoginFailure(186011, "取消登录");
                        break;
                    case NOTIFY_LOGIN_FAILED://登陆失败
                        TBSdkLog.d(TAG, "NOTIFY_LOGIN_FAILED");
                        notifyLoginFailure(186012, "登录失败");
                        break;
                    case NOTIFY_LOGOUT://退出登陆
                        TBSdkLog.d(TAG, "NOTIFY_LOGOUT");
                        break;
                    case NOTIFY_BIND_MOBILE_SUCCESS://绑定成功
                        TBSdkLog.d(TAG, "NOTIFY_BIND_MOBILE_SUCCESS");
                        // Bind mobile, change password and bind Alipay all refetch company info
                        // only while revise-name is enabled; with a null callback the result is
                        // only stored in AccountManager.
                        if (isReviseNameEnabled()) {
                            fetchCompanyInfo(context, null);
                        }
                        break;
                    case NOTIFY_CHANGE_PASSWORD_SUCCESS://修改密码成功
                        TBSdkLog.d(TAG, "NOTIFY_CHANGE_PASSWORD_SUCCESS");
                        if (isReviseNameEnabled()) {
                            fetchCompanyInfo(context, null);
                        }
                        break;
                    case BIND_ALIPAY_SUCCESS:
                        TBSdkLog.d(TAG, "BIND_ALIPAY_SUCCESS");
                        if (isReviseNameEnabled()) {
                            fetchCompanyInfo(context, null);
                        }
                        break;
                    case NOTIFY_IV_SUCCESS:
                        //实人认证成功
                        String token = intent.getStringExtra("token");
                        TBSdkLog.d(TAG, intent.getExtras().toString());
                        reportVerifyResult(context, token);
                        break;
                    case NOTIFY_IV_FAIL:
                        // Rebroadcast without the INTENT_VERIFY_FAILED_DIFF extra that
                        // reportVerifyResult adds for its own failure cases.
                        Intent verifyFailIntent = new Intent(CNLoginAction.CN_NOTIFY_VERIFY_FAILED.name());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(verifyFailIntent);
                        break;
                    case NOTIFY_CHANGE_MOBILE_SUCCESS:
                        Intent changeMobileSuccessIntent = new Intent(CNLoginAction.CN_NOTIFY_CHANGE_MOBILE_SUCCESS.name());
                        // After this local broadcast, control falls into default, which does
                        // nothing else.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(changeMobileSuccessIntent);
                    default:
                        break;
                }

            }
        };
        // Registered on the application context, while unregisterLoginReceiver uses whatever
        // context it is given.
        LoginBroadcastHelper.registerLoginReceiver(context.getApplicationContext(), loginReceiver);
    }

    public static boolean maybeSwitchCompany(Context context, CnAccountDetail cnAccountDetail) {
        // Returns true only if login info exists, its ext disableChooseEmployees is not the String
        // "true", no employee id is set, and the detail lists at least one company; the page is
        // opened before returning true.
        SwitchCompanyResult result = AccountManager.getInstance().getCnLoginInfo();
        if (result == null) {
            return false;
        }

        if (result.getExt() != null) {
            // The check uses String.equals, so a Boolean true under disableChooseEmployees does
            // not block the switch page.
            if ("true".equals(result.getExt().get("disableChooseEmployees"))) {
                return false;
            }
        }

        if (result.getEmployeeId() != null) {
            return false;
        }

        if (cnAccountDetail != null && cnAccountDetail.getCnCompanyInfos() != null && cnAccountDetail.getCnCompanyInfos().size() > 0) {
            CNLoginManager.navByScene(context, "SwitchCompany");
            return true;
        }

        return false;
    }

    public static void setPageClassMap(HashMap<String, Class> pClassMap) {
        // A null or empty map is ignored and the previous map kept; a non-empty map is stored by
        // reference, so later changes to it are seen.
        if (pClassMap == null || pClassMap.size() == 0) {
            return;
        }
        pageClassMap = pClassMap;
    }

    public static Map<String, Class> getPageClassMap() {
        return pageClassMap;
    }

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        // Only stored; applyLoginAppearance reads it during init, as the comment there says.
        loginAppearanceExtensions = extensions;
    }

    public static void applyLoginAppearance(LoginApprearanceExtensions extensions) {
        // With null, a default that hides the back button and sets all four CN fragments is
        // installed; otherwise only empty fragment slots get CN defaults and the caller's object
        // itself is changed and installed.
        if (extensions == null) {
            extensions = new LoginApprearanceExtensions() {
                @Override
                public boolean needLoginBackButton() {
                    return false;
                }
            };
            extensions.setFullyCustomizeMobileLoginFragment(CNUserMobileLoginFragment.class);
            extensions.setFullyCustomizeLoginFragment(CNUserLoginFragment.class);
            extensions.setFullyCustomizeMobileRegisterFragment(CNUserMobileRegisterFragment.class);
            extensions.setFullyCustomizedOneKeyLoginFragment(CnOneKeyLoginFragment.class);
            AliUserLogin.setLoginAppreanceExtions(extensions);
        } else {
            if (extensions.getFullyCustomizeLoginFragment() == null) {
                extensions.setFullyCustomizeLoginFragment(CNUserLoginFragment.class);
            }
            if (extensions.getFullyCustomizeMobileLoginFragment() == null) {
                extensions.setFullyCustomizeMobileLoginFragment(CNUserMobileLoginFragment.class);
            }
            if (extensions.getFullyCustomizeMobileRegisterFragment() == null) {
                extensions.setFullyCustomizeMobileRegisterFragment(CNUserMobileRegisterFragment.class);
            }
            if (extensions.getFullyCustomizedOneKeyLoginFragment() == null) {
                extensions.setFullyCustomizedOneKeyLoginFragment(CnOneKeyLoginFragment.class);
            }
            AliUserLogin.setLoginAppreanceExtions(extensions);
        }
    }

    public static void authorizeAlipay(Activity activity) {
        // A null activity is ignored; otherwise the SNS config is registered and authorization is
        // started on that activity.
        if (activity == null) {
            return;
        }
        com.taobao.android.sns4android.c snsConfig = new com.taobao.android.sns4android.c();
        snsConfig.app_id = "ALIPAY_APP_ID_PLACEHOLDER";
        snsConfig.pid = "ALIPAY_PID_PLACEHOLDER";
        snsConfig.sign_type = "RSA2";
        snsConfig.target_id = "";
        snsConfig.a = SNSPlatform.PLATFORM_ALIPAY;

        com.taobao.android.sns4android.b.a(snsConfig);
        com.taobao.android.sns4android.b.a(SNSPlatform.PLATFORM_ALIPAY, activity);
    }


    public static void logout(Context context, final CnLogoutCallback<Boolean> logoutCallback, CnLoginCallback<String> logoutStateCallback) {

        // With a null context the base logout still runs, and the AccountManager context is used
        // for the server request and the broadcast below.
        if (context != null) {
            Login.logout(context);
        }
        else {
            Login.logout(null);
            context = AccountManager.getInstance().getContext();
        }

        if (logoutStateCallback != null) {
            // The state callback joins CnLoginState, which the notify methods here report to
            // through notifyLoginResult.
            CnLoginState.getInstance().addCallback(logoutStateCallback);
        }

        // Sid and app key are read before AccountManager.clear so the server logout gets the
        // values held before clearing.
        String sid = AccountManager.getInstance().getCnSid();
        String appKey = AccountManager.getInstance().getAppKey();

        AccountManager.getInstance().clear();
        if (isReviseNameEnabled()) {
            // The stored account detail is reset only while revise-name is enabled.
            AccountManager.getInstance().setAccountDetail(null);
        }
        // The request is asynchronous; the logout broadcast and cache clearing below run without
        // waiting for its result.
        MtopCNRequest.logout(context, sid, appKey, new CNCommonCallBack<Boolean>() {


            @Override
            public void onSuccess(Boolean isSuccess) {
                if (logoutCallback != null) {
                    logoutCallback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (logoutCallback != null) {
                    logoutCallback.onFailure(errorCode, errorMessage);
                }
            }
        });

        Intent intent = new Intent(CNLoginAction.CN_NOTIFY_LOGOUT.name());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        // The login cache is cleared last, after the local state and the broadcast.
        CnLoginConfig.getInstance().clearLoginCache();
    }

    public static CNEvnEnum getEnvironment() {
        return environment;
    }

    /**
     * Returns the same field as getEnvironment.
     */
    public static CNEvnEnum getEnv() {
        return environment;
    }

    /** Custom domains apply when DomainConfig names them for the current environment. */
    public static boolean isCustomDomainEnabled() {
        return DomainConfig.getCustomDomains(environment) != null;
    }

    public static void notifyLoginFailure(int errorCode, String errorMessage)
    {
        // Both flags are cleared and both listeners called whichever side was logging in, and
        // CnLoginState gets a null sid with the error.
        milavanLoggingIn.set(false);
        taobaoLoggingIn.set(false);
        Log.i("loginFailureCallback","debuginfo loginFailureCallback success 333");
        if (milavanLoginListener != null) {
            milavanLoginListener.onLoginFail();
        }

        if (taobaoLoginListener != null) {
            taobaoLoginListener.onLoginFail();
        }
        TBSdkLog.e(TAG,"errorCode ==" + errorCode + ":" + "errorMessage"+errorMessage);

        CnLoginState.getInstance().notifyLoginResult(null,errorCode,errorMessage);
    }

    /**
     * As with failure, both sides are reported together. The session-update broadcast goes out
     * only when a milavan listener exists, and it uses the context stored in AccountManager.
     */
    public static void notifyLoginSuccess() {
        milavanLoggingIn.set(false);
        taobaoLoggingIn.set(false);
        Log.i("loginSuccessCallback","debuginfo loginSuccessCallback success 333");
        if (milavanLoginListener != null) {
            milavanLoginListener.onLoginSuccess();
            TBSdkLog.d(TAG, "更新session");
            Intent sessionUpdateIntent = new Intent(CNLoginAction.CN_NOTIFY_SESSION_UPDATE.name());
            LocalBroadcastManager.getInstance(AccountManager.getInstance().getContext()).sendBroadcast(sessionUpdateIntent);
        }

        if (taobaoLoginListener != null) {
            taobaoLoginListener.onLoginSuccess();
        }


        // Success goes to CnLoginState as the current sid with code -1 and a null message, while
        // notifyLoginFailure sends a null sid with the real code.
        CnLoginState.getInstance().notifyLoginResult(AccountManager.getInstance().getCnSid(),-1,null);

    }

    public static boolean isReviseNameEnabled() {
        // Only setReviseNameEnabled changes this field; the server's enableReviseName value goes
        // to CnNameCorrectHelper.
        return reviseNameEnabled;
    }

    public static void setReviseNameEnabled(boolean enabled) {
        reviseNameEnabled = enabled;
    }

    /**
     * Exchanges the base SDK's one-time token for a milavan session. On success the login info is
     * stored before the broadcast and the callback, so receivers already see the new session.
     */
    public static void loginWithOneTimeToken(final Context context, final CNCommonCallBack<SwitchCompanyResult> callback) {

        // The one-time token and app key are read at call time, so Login must already hold a token
        // from the base login.
        MtopCNRequest.login(context, Login.getOneTimeToken(), AccountManager.getInstance().getAppKey(),new CNCommonCallBack<SwitchCompanyResult>() {
            @Override
            public void onSuccess(SwitchCompanyResult response) {


                AccountManager.getInstance().setLoginInfo(response);

                Intent intent = new Intent(CNLoginAction.CN_NOTIFY_LOGIN_SUCCESS.name());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);


                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int errorCode, final String errorMessage) {
                // A token error hands this same callback object to TokenManager.refreshToken and
                // returns, so the caller's callback is not called on this path.
                if (TokenManager.isTokenError(errorCode)) {
                    TokenManager.refreshToken(context, this);
                    return;
                }

                //清除云端cookie状态

                LoginController.getInstance().clearLoginInfo(Login.getUserId());

                //清理本地登录信息
                AccountManager.getInstance().clear();

                TBSdkLog.d(TAG, "errorCode=" + errorCode + ":" + "errorMessage=" + errorMessage);
                if (mainHandler != null) {
                    // The toast is posted to mainHandler, which the caller supplies through
                    // setMainHandler.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    public static void refreshSession(Context context, final CNCommonCallBack<SwitchCompanyResult> callback) {
        // The refresh is sent with the stored CN token and app key; on failure the stored login
        // info is left unchanged.
        MtopCNRequest.refresh(context, AccountManager.getInstance().getCnToken(), AccountManager.getInstance().getAppKey(), new CNCommonCallBack<SwitchCompanyResult>() {
            @Override
            public void onSuccess(SwitchCompanyResult response) {

                // Same parsing as in the login filter: a Boolean is used directly, a String
                // through Boolean.valueOf, and other types are ignored.
                Map<String,Object> extInfo = response.getExt();
                if (extInfo != null) {
                    if (extInfo.size()>0){
                        Object enableReviseName = extInfo.get("enableReviseName");
                        if (enableReviseName != null) {
                            if (enableReviseName instanceof Boolean)
                            {
                                CnNameCorrectHelper.setReviseNameEnabled((Boolean) enableReviseName);
                            }
                            if (enableReviseName instanceof String)
                            {
                                CnNameCorrectHelper.setReviseNameEnabled(Boolean.valueOf(enableReviseName.toString()));
                            }
                        }
                    }
                }
                // The new login info is stored before the callback so the callback reads the
                // refreshed session.
                AccountManager.getInstance().setLoginInfo(response);
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
                TBSdkLog.d(TAG, "errorCode=" + errorCode + ":" + "errorMessage=" + errorMessage);
            }
        });
    }

    /**
     * Sends the sid and app key to getFullInfo; the receiver calls it with a null callback just to
     * update the stored detail.
     */
    public static void fetchCompanyInfo(Context context, final CNCommonCallBack<CnAccountDetail> callback) {
        MtopCNRequest.getFullInfo(context, AccountManager.getInstance().getCnSid(), AccountManager.getInstance().getAppKey(), new CNCommonCallBack<CnAccountDetail>() {
            @Override
            public void onSuccess(CnAccountDetail response) {
                AccountManager.getInstance().setAccountDetail(response);
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                TBSdkLog.d(TAG, "errorCode=" + errorCode + ":" + "errorMessage=" + errorMessage);
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    public static void fetchFullInfo(Context context, final CNCommonCallBack<CnAccountDetail> callback) {
        // Like fetchCompanyInfo but through MtopCNRequest.fetchFullInfo; the login filter uses
        // this one, and on success the detail is stored before the callback.
        MtopCNRequest.fetchFullInfo(context, AccountManager.getInstance().getCnSid(), AccountManager.getInstance().getAppKey(), new CNCommonCallBack<CnAccountDetail>() {
            @Override
            public void onSuccess(CnAccountDetail response) {
                AccountManager.getInstance().setAccountDetail(response);
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                TBSdkLog.d(TAG, "errorCode=" + errorCode + ":" + "errorMessage=" + errorMessage);
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    public static void switchEmployee(Context context, Long employeeId, final CNCommonCallBack<SwitchCompanyResult> callback) {
        // On success the result replaces the stored login info before the callback; on failure
        // nothing stored changes.
        MtopCNRequest.switchCompany(context, AccountManager.getInstance().getCnSid(), employeeId, AccountManager.getInstance().getAppKey(), new CNCommonCallBack<SwitchCompanyResult>() {
            @Override
            public void onSuccess(SwitchCompanyResult response) {
                AccountManager.getInstance().setLoginInfo(response);
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    public static void confirmEmployee(Context context, Long employeeId, final CNCommonCallBack<SwitchCompanyResult> callback) {
        // Same as switchEmployee but through switchCompany2, with the same storing on success.
        MtopCNRequest.switchCompany2(context, AccountManager.getInstance().getCnSid(), employeeId, AccountManager.getInstance().getAppKey(), new CNCommonCallBack<SwitchCompanyResult>() {
            @Override
            public void onSuccess(SwitchCompanyResult response) {
                AccountManager.getInstance().setLoginInfo(response);
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    public static CompanyInfo getCnConfigInfo() {
        return cnConfigInfo;
    }

    public static void setCnConfigInfo(CompanyInfo info) {
        cnConfigInfo = info;
    }

    public static String[] getExtraStrings() {
        return extraStrings;
    }

    public static void setExtraStrings(String[] strings) {
        extraStrings = strings;
    }


    public static void setExtraConfig(ExtraConfig config) {
        extraConfig = config;
    }

    public static ExtraConfig getExtraConfig() {
        return extraConfig;
    }

    public static void setMainHandler(Handler handler) {
        // Passing null turns off the failure toast in loginWithOneTimeToken.
        mainHandler = handler;
    }

    /**
     * 清除登录信息并触发重新登录
     */
    public static void relogin(Context context) {
        // Clears the base login info for the current user and then calls Login.login(true).
        LoginController.getInstance().clearLoginInfo(Login.getUserId());
        Login.login(true);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }


    /**
     * 检测是否需要导航到账号升级页面
     *
     * @return true，需要导航到升级页面，false，不需要导航到升级页面
     */
    public static boolean navigateToUpgrade(Context context) {

        // Trace: ext employeeAccountNeedUpgrade "1" or "2" opens the page and returns true; "0",
        // "3", a missing key or a non-String such as Integer 2 return false.
        SwitchCompanyResult result = AccountManager.getInstance().getCnLoginInfo();
        if (result == null) {
            return false;
        }

        if (context == null) {
            return false;
        }

        //服务端没有字段
        if (result.getExt() == null) {
            return false;
        }

        //服务端出参没有employeeAccountNeedUpgrade字段
        if (result.getExt().get("employeeAccountNeedUpgrade") == null) {
            return false;
        }

        //服务端出参是0，说明不需要升级
        if (UPGRADE_STATUS_NONE.equals(result.getExt().get("employeeAccountNeedUpgrade"))) {
            return false;
        }


        //服务端出参是1或2，说明需要进入升级页面
        if (UPGRADE_STATUS_NORMAL.equals(result.getExt().get("employeeAccountNeedUpgrade")) || UPGRADE_STATUS_FORCE.equals(result.getExt().get("employeeAccountNeedUpgrade"))) {
            Intent intent = new Intent(context, AccountUpgradeActivity.class);
            //非Activity的context需要新建任务栈
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }


        return false;
    }

    /**
     * 检测手机号或姓名是否需要修正
     */
    public static void checkMobileCorrection(final Activity activity, String input) {

        // A null activity or an empty input sends no request at all.
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(input)) {
            return;
        }

        MtopCNCorrectDataRequest.checkCorrectData(activity, input, new CNCommonCallBack<CheckCorrectResult>() {
            @Override
            public void onSuccess(final CheckCorrectResult result) {

                if (result == null) {
                    return;
                }

                TBSdkLog.d(TAG, result.getData());

                //status入参为0，返回弹窗，和跳转
                if (result.getStatus() != null && result.getStatus() == 0) {

                    if (result.isSuccess() != null && result.isSuccess()) {

                        String description = activity.getResources().getString(R.string.cnloginsdk_correctmobile_confirmmobile_desc);

                        String title = activity.getResources().getString(R.string.cnloginsdk_tip);
                        String leftText = activity.getResources().getString(R.string.cnloginsdk_set_immediately);
                        String rightText = activity.getResources().getString(R.string.cnloginsdk_temporary_not_set);
                        CnUpgradeDialog dialog = new CnUpgradeDialog(activity);
                        dialog.showTextDialog(title, description, leftText, rightText, false, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The left button opens ConfirmMobileActivity with the raw data
                                // string as the data extra; the right button has no listener.
                                Intent intent = new Intent(activity, ConfirmMobileActivity.class);
                                intent.putExtra("data", result.getData());
                                activity.startActivity(intent);
                            }
                        }, null);
                        // Returning here keeps the status 1 branch from running for the same
                        // result.
                        return;
                    }

                }

                if (result.getStatus() != null && result.getStatus() == 1) {

                    // Status 1 also needs a non-empty data string, which is parsed as
                    // CorrectNameInfo JSON; if parsing gives null, no dialog appears.
                    if (result.isSuccess() != null && result.isSuccess() && !TextUtils.isEmpty(result.getData())) {
                        CorrectNameInfo info = JSONObject.parseObject(result.getData(), CorrectNameInfo.class);
                        String description = activity.getResources().getString(R.string.cnloginsdk_account_name_inconsistent);
                        String title = activity.getResources().getString(R.string.cnloginsdk_tip);
                        String leftText = activity.getResources().getString(R.string.cnloginsdk_identify_change_name);
                        String rightText = activity.getResources().getString(R.string.cnloginsdk_close);
                        if (info != null) {
                            // The description template gets two values in order, the account name
                            // and then the Alipay name.
                            description = String.format(description,info.getName(),info.getAlipayName());
                            CnUpgradeDialog dialog = new CnUpgradeDialog(activity);
                            dialog.showTextDialog(title, description, leftText, rightText, false,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Activity and scene are recorded before navigating so
                                            // that the NOTIFY_IV_SUCCESS broadcast can be routed
                                            // back through reportVerifyResult.
                                            verifyActivity = activity;
                                            mScene = "h5_alipay_face_verify_check";
                                            Login.navToIVByScene(activity.getApplicationContext(), "h5_alipay_face_verify_check");
                                        }
                                    }, null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Failures are only logged; the user sees no dialog.
                TBSdkLog.d(TAG, errorMessage);
            }
        });
    }


    private static void reportVerifyResult(final Context context,String token) {
        // The account id is joined to an empty string to form the id string, and the mScene stored
        // at navigation time goes along.
        MtopCNCorrectDataRequest.checkIVTokenVerify("" + AccountManager.getInstance().getCnAccountId(), mScene, token, new CNCommonCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // Success branches on the exact scene string; an unknown or null scene does
                // nothing.
                if ("h5_alipay_face_verify_check".equals(mScene)) {
                    showNameChangedDialog(context);
                } else if ("h5_sms_alipay_face_verify_check".equals(mScene)) {

                    Intent intent = new Intent(context, ConfirmNewMobileActivity.class);
                    // The context comes from the broadcast receiver and need not be an Activity,
                    // so the new task flag is added.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                } else if ("cn_alipay_verify_check".equals(mScene)) {

                    Intent intent = new Intent(CNLoginAction.CN_NOTIFY_ALIPAY_VERIFY_SUCCESS.name());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                } else if ("cn_face_verify_check".equals(mScene)) {
                    Intent intent = new Intent(CNLoginAction.CN_NOTIFY_FACE_VERIFY_SUCCESS.name());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                TBSdkLog.d(TAG, errorMessage);

                // On failure the face check scene only releases verifyActivity, the SMS scene does
                // nothing, and the two cn scenes broadcast a failure whose extra says which check
                // failed.
                if ("h5_alipay_face_verify_check".equals(mScene)) {
                    verifyActivity = null;
                } else if ("cn_alipay_verify_check".equals(mScene)) {

                    Intent intent = new Intent(CNLoginAction.CN_NOTIFY_VERIFY_FAILED.name());
                    intent.putExtra("INTENT_VERIFY_FAILED_DIFF","INTENT_ALIPAY_VERIFY_FAILED");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);


                } else if ("cn_face_verify_check".equals(mScene)) {

                    Intent intent = new Intent(CNLoginAction.CN_NOTIFY_VERIFY_FAILED.name());
                    intent.putExtra("INTENT_VERIFY_FAILED_DIFF","INTENT_FACE_VERIFY_FAILED");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                }
            }
        });
    }


    private static void showNameChangedDialog(final Context context) {
        MtopCNCorrectDataRequest.correctName(context, new CNCommonCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                // If verifyActivity was cleared in the meantime, neither the company refetch nor
                // the dialog happens.
                if (verifyActivity == null) {
                    return;
                }


                if (isReviseNameEnabled()) {
                    fetchCompanyInfo(context, null);
                }

                // The dialog is hosted on the stored activity because the context passed in may
                // not be an Activity.
                CnUpgradeDialog dialog = new CnUpgradeDialog(verifyActivity);
                String textRight = context.getResources().getString(R.string.cnloginsdk_known);
                dialog.showTextDialog("修改成功提示","姓名已变更为您的真实姓名。", textRight, null, false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The activity reference is released only when the user taps the
                                // button, and the success broadcast goes out through
                                // DataProviderFactory's application context.
                                verifyActivity = null;
                                Intent intent = new Intent(CNLoginAction.CN_NOTIFY_CORRECT_NAME_SUCCESS.name());
                                LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(intent);

                            }
                        }, null);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // A failed name correction releases the activity and shows nothing to the user.
                verifyActivity = null;
            }
        });
    }

    /**
     * 设置登录时使用的语言，默认是中文
     */
    public static void setLanguage(String language) {
        // Null is ignored; other values are lowercased, so "ZH" becomes "zh" and counts as
        // Chinese.
        if (language != null) {
            CNSDKConfig.language = language.toLowerCase();
        }
    }

    public static String getLanguage() {
        return language;
    }

    public static boolean isNonChineseLanguage() {
        // Exact match only: setLanguage("zh_CN") stores "zh_cn", which returns true here.
        return !"zh".equals(language);
    }

    /**
     * The locale goes to the provider only when init has already stored one; init also applies
     * mLocale, so either call order works.
     */
    public static void setLocale(Locale locale)
    {
        // A null locale replaces the stored one, so a later init sets no locale, but nothing
        // already pushed to the providers is reset.
        mLocale = locale;

        //用于设置用户协议

        if (taobaoAppProvider != null && mLocale != null) {
            taobaoAppProvider.setLanguage(mLocale);
        }

        if (mLocale != null) {
            // This push to DataProviderFactory does not wait for init; only the taobaoAppProvider
            // push does.
            DataProviderFactory.getDataProvider().setLanguage(mLocale);
        }
    }

    public static CNProtocolRegionEnum getProtocolRegion() {
        return protocolRegion;
    }

    /**
     * Like setLocale, this takes effect at once only after init; otherwise init applies the
     * stored region later.
     */
    public static void setProtocolRegion(CNProtocolRegionEnum region)
    {
        // A null region is stored, so a later init skips the region param, while a param already
        // set on the provider stays.
        protocolRegion = region;

        //用于设置用户协议
        if (taobaoAppProvider != null && protocolRegion != null)
        {
            //获取cn附加参数
            if (taobaoAppProvider instanceof CnAppProvider)
            {
                CnAppProvider cnAppProvider = (CnAppProvider) taobaoAppProvider;
                cnAppProvider.setExtraParam("protocolRegion",protocolRegion.name());
            }
        }
    }

    /**
     * 注销登录广播
     */
    public static void unregisterLoginReceiver(Context context) {

        // Only the last registered receiver is removed, and the reference is kept afterwards.
        if (loginReceiver != null) {
            LoginBroadcastHelper.unregisterLoginReceiver(context,loginReceiver);
        }

    }

    /**
     * 清理登录校验方法
     */
    public static void clearLoginFilter() {
        // Clears the filter that init installed under the same key.
        AliUserLogin.setLoginFilter(21, null);
    }

    public static void setAlimemberInitEnabled(boolean enabled) {
        // Must be set before initAlimemberSdk or initAlimemberSdkWithCallback to have any effect
        // on them.
        alimemberInitEnabled = enabled;
    }

    public static boolean isSessionErrorCode (int errorCode) {
        // An exact set of codes with no ranges, so 402403 returns true and 402404 returns false.
        return errorCode == 402000 ||
                errorCode == 402403 ||
                errorCode == 402401 ||
                errorCode == 402402||
                errorCode == 402300||
                errorCode == 402100||
                errorCode == 402400||
                errorCode == 402900||
                errorCode == 402403
                ;
    }

    public static boolean isLoginErrorCode (int errorCode) {
        // Any code in [401000, 402000) matches by the range, so the listed 401 codes add nothing;
        // above that only the listed 402 codes match, for example 402301 true and 402000 false,
        // and no code is in both this set and isSessionErrorCode's.
        return (errorCode >= 401000 && errorCode < 402000) ||
        errorCode == 402301 ||
                errorCode == 401000 ||
                errorCode == 401300 ||
                errorCode == 401301 ||
                errorCode == 401101||
                errorCode == 401100 ||
                errorCode == 401102 ||
                errorCode == 402200 ||
                errorCode == 401200 ||
                errorCode == 401400 ||
                errorCode == 402302 ||
                errorCode == 402101 ||
                errorCode == 402201;
    }
}
