/*
 * A static facade over the login SDK that drives login, session refresh, page navigation, identity
 * checks and account queries. A login registers the caller's callback with CnLoginState, then
 * either refreshes the stored session through CNSDKConfig or clears local login data and starts a
 * fresh interactive login through Login. Outcomes are reported through CNSDKConfig's notify
 * methods, through CnLoginState, and through local broadcasts named by CNLoginAction constants.
 * Account data is read from and written to the AccountManager singleton, which getters such as
 * getCnSid read directly. Network calls go through MtopCNRequest, and their results are passed on
 * to the caller's callbacks.
 */
package com.milavan.cnloginsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.model.CommonCallback;
import com.ali.user.mobile.service.SNSBindService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccService;
import com.alibaba.security.rp.RPSDK;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.CnAccountBindTypeEnum;
import com.milavan.cnloginsdk.config.CnLoginConfig;
import com.milavan.cnloginsdk.config.CnLoginState;
import com.milavan.cnloginsdk.config.CnNameCorrectHelper;
import com.milavan.cnloginsdk.constant.AlipayErrorEnum;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.AlipayAuthorizeCallBack;
import com.milavan.cnloginsdk.network.callback.AlipayScanBindCallBack;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CnLoginCallback;
import com.milavan.cnloginsdk.network.callback.CnLogoutCallback;
import com.milavan.cnloginsdk.network.responseData.AccountFlagInfo;
import com.milavan.cnloginsdk.network.responseData.AlipayBindingInfo;
import com.milavan.cnloginsdk.network.responseData.CnAccountBaseInfo;
import com.milavan.cnloginsdk.network.responseData.CnAccountDetail;
import com.milavan.cnloginsdk.network.responseData.CnUserProfile;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;
import com.milavan.cnloginsdk.network.responseData.UserAvatarInfo;
import com.milavan.cnloginsdk.network.responseData.VerifyLinkInfo;
import com.milavan.cnloginsdk.ui.activity.AccountActivity;
import com.milavan.cnloginsdk.ui.activity.AlipayAuthorizeActivity;
import com.milavan.cnloginsdk.ui.activity.AlipayScanBindActivity;
import com.milavan.cnloginsdk.ui.activity.CompanyDetailActivity;
import com.milavan.cnloginsdk.ui.activity.RecognizeActivity;
import com.milavan.cnloginsdk.ui.activity.SwitchCompanyActivity;
import com.milavan.cnloginsdk.ui.activity.UserInfoActivity;
import com.milavan.cnloginsdk.utils.CnLoginUtils;
import com.milavan.cnloginsdk.utils.SharePreUtil;
import com.milavan.cnloginsdk.utils.ToastUtil2;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;

import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import mtopsdk.common.util.TBSdkLog;

public class CNLoginManager {

    private static final String TAG = "CnLoginSDK.CNLoginManager";

    private static Lock lock = new ReentrantLock();

    /**
     * Private so the class is only ever used through its static methods.
     */
    private CNLoginManager() {
    }

    /**
     * 登录，获取用户登录信息，登录成功后，调用相应接口才会有登录信息返回，比如: {@link #getCnSid} ，{@link
     * #getCnFullInfo}。<br>
     * <h2>登录步骤:</h2> 1. 授权口令存在且有效时，刷新session，并拉取用户全量信息{@link CnAccountDetail}
     * 2. 否则清除登录信息，执行登录操作 3. 失败时通过回调对象{@link CnLoginCallback#onFailure}返回
     */
    public static void login(Context context, CnLoginCallback<String> callback) {
        // A null context fails at once with code 186000, before CnLoginState is touched, so that
        // callback is never registered for a later result.
        if (context == null) {
            if (callback != null) {
                callback.onFailure(186000,
                                   "context is null");
            }
            return;
        }
        // The in-progress count is read before the new callback is registered, so the test below
        // sees the state from before this call.
        int loggingCount = CnLoginState.getInstance().getLoggingCount();

        /**
         * 登录进行中时只登记回调，不重复发起登录
         */
        CnLoginState.getInstance().setLoginCallback(callback);
        if (loggingCount > 0) {
            TBSdkLog.d(TAG, "CNLoginManager.login is Logging");
            return;
        }
        // Only the call that finds no login in progress starts the flow. Later callers reach the
        // early return above after their callback has been registered.
        startLogin(context);
    }

    /**
     * Picks the login path. A stored token plus a valid refresh token means only the session is
     * refreshed; otherwise a full interactive login is started.
     */
    private static void startLogin(final Context context) {
        TBSdkLog.d(TAG, "CNLoginManager.login begin|hasToken:"
                                + (AccountManager.getInstance().getCnToken() != null) + "|hasSessionId:"
                                + (AccountManager.getInstance().getCnSid() != null));
        // Both checks are needed. A token whose refresh token is no longer valid falls to the else
        // branch, just like a missing token.
        if (AccountManager.getInstance().getCnToken() != null && CnLoginUtils.isRefreshTokenValid()) {
            refreshAccountData(context);
        } else {
            // Login info kept for the current user id is cleared first, so the interactive login
            // below starts without stale credentials.
            LoginController.getInstance().clearLoginInfo(Login.getUserId());
            Login.login(true, CnLoginConfig.getInstance().getLoginOptions());
        }
    }

    /**
     * 根据是否切换公司及配置开关，走不同逻辑处理
     */
    private static void loadUserData(final Context context) {
        AccountManager.getInstance().setLoginInfo(CnLoginUtils.getCnLoginInfo());

        if (CNSDKConfig.maybeSwitchCompany(context, null)) {
            // 切换公司
            return;
        }

        if (CNSDKConfig.isReviseNameEnabled()) {
            if (SharePreUtil.loadCnFullInfo(context) != null) {
                // 本地有缓存，先通知登录成功，后台刷新全量信息
                TBSdkLog.d(TAG, "使用本地缓存");
                CNSDKConfig.fetchFullInfo(context, null);
                CNSDKConfig.notifyLoginSuccess();
            } else {
                // 本地无缓存，则立即请求接口
                CNSDKConfig.fetchFullInfo(context, new CNCommonCallBack() {

                    @Override
                    public void onSuccess(Object result) {
                        onFullInfoLoaded((CnAccountDetail)result);
                    }

                    public void onFullInfoLoaded(CnAccountDetail data) {
                        CNSDKConfig.notifyLoginSuccess();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        TBSdkLog.e(TAG, "errorCode ==" + errorCode + ":errorMessage" + errorMessage);
                        CNSDKConfig.notifyLoginFailure(errorCode, errorMessage);
                    }
                });
            }
        } else {
            CNSDKConfig.notifyLoginSuccess();
        }
    }

    /**
     * Refreshes the session through CNSDKConfig. On success it serves cached or freshly fetched
     * full info. On failure it either forces a re-login or records a login failure, and it shows
     * the error as a toast.
     */
    private static void refreshAccountData(final Context context) {
        // 刷新SessionId，成功后拉取全量信息
        CNSDKConfig.refreshSession(context, new CNCommonCallBack() {

            @Override
            public void onSuccess(Object data) {
                // The cast means refreshSession must hand this callback a SwitchCompanyResult; any
                // other type throws ClassCastException here.
                onSwitchResult((SwitchCompanyResult)data);
            }

            public void onSwitchResult(SwitchCompanyResult data) {
                // When navigateToUpgrade returns true, the flow stops here. No success notice and
                // no session broadcast are sent.
                if (CNSDKConfig.navigateToUpgrade(context)) {
                    return;
                }

                // A cached full-info record lets success be reported at once. The fetch with a
                // null callback refreshes the data in the background, and its result is not waited
                // for.
                CnAccountDetail cnAccountDetail = SharePreUtil.loadCnFullInfo(context);
                if (cnAccountDetail != null) {
                    TBSdkLog.d(TAG, "使用本地缓存");
                    CNSDKConfig.fetchFullInfo(context, null);
                    // maybeSwitchCompany returning true takes over the flow. Success and the
                    // session-update broadcast are then sent only when it returns false.
                    if (!CNSDKConfig.maybeSwitchCompany(context, cnAccountDetail)) {
                        CNSDKConfig.notifyLoginSuccess();
                        sendSessionUpdateBroadcast(context);
                    }
                } else {
                    TBSdkLog.d(TAG, "每次都要刷新全量数据");
                    // With no cache, success is held back until the full info arrives, so callers
                    // never see a login success without full info.
                    CNSDKConfig.fetchFullInfo(context, new CNCommonCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            onFullInfoLoaded((CnAccountDetail)data);
                        }

                        // Same rule as the cached branch: a company switch, when chosen, replaces
                        // the success notice and the broadcast.
                        public void onFullInfoLoaded(CnAccountDetail data) {
                            if (!CNSDKConfig.maybeSwitchCompany(context, data)) {
                                CNSDKConfig.notifyLoginSuccess();
                                sendSessionUpdateBroadcast(context);
                            }
                        }

                        @Override
                        public void onFailure(int errCode, final String errorMessage) {
                            TBSdkLog.e(TAG, "errorCode ==" + errCode + ":errorMessage" + errorMessage);
                            LoginController.getInstance()
                                .clearLoginInfo(Login.getUserId());
                            Login.login(true);
                            broadcastLogout(context);
                            // The toast is posted to the main handler because Android only shows a
                            // Toast from a thread with a Looper. If no handler is set, no toast is
                            // shown.
                            if (CNSDKConfig.getMainHandler() != null) {
                                CNSDKConfig.getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (context != null) {
                                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT)
                                                .show();
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errCode, final String errorMessage) {
                TBSdkLog.e(TAG, "errorCode ==" + errCode + ":errorMessage" + errorMessage);
                String strCode = String.valueOf(errCode);
                // The code is tested as decimal text. For example, 40101 gives "40101", which
                // starts with "401", so the session is treated as expired. 50001 falls to the else
                // branch.
                if (strCode.startsWith("401") || strCode.startsWith("402")) {
                    //sessionId 过期，清除登录信息并重新登录
                    LoginController.getInstance().clearLoginInfo(Login.getUserId());
                    Login.login(true);
                    broadcastLogout(context);
                } else {
                    //其他错误，通知登录失败
                    CnLoginState.getInstance().setLoginFailure(null, errCode, errorMessage);
                }
                // Both branches toast the error message, and only when a main handler exists.
                if (CNSDKConfig.getMainHandler() != null) {
                    CNSDKConfig.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (context != null) {
                                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Tells local listeners that the session was refreshed. Only receivers registered with
     * LocalBroadcastManager for this action, inside the same process, get it.
     */
    private static void sendSessionUpdateBroadcast(Context context) {
        TBSdkLog.d(TAG, "更新session");
        // The action string is the enum constant's name, so receivers must filter on
        // CNLoginAction.CN_NOTIFY_SESSION_UPDATE.name().
        Intent intent = new Intent(CNLoginAction.CN_NOTIFY_SESSION_UPDATE.name());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent); // 发送广播
    }

    /**
     * Opens an SDK page by scene name. A null context or pageName returns silently with no
     * callback or broadcast.
     */
    public static void navByScene(Context context, String pageName) {
        TBSdkLog.d(TAG, "navByScene");
        if (context == null || pageName == null) {
            return;
        }
        // The host app can swap in its own activity for three scenes through this map. For
        // example, if the map holds "UserInfo" mapped to a custom class, that class is started; if
        // the map is null or has no entry, UserInfoActivity is used.
        Map<String, Class> pageClz = CNSDKConfig.getPageClassMap();
        switch (pageName) {
            case "SwitchCompany":
                navToActivity(context,
                              pageClz != null && pageClz.get("SwitchCompany") != null ? pageClz.get(
                                  "SwitchCompany") : SwitchCompanyActivity.class);
                break;
            case "CompanyDetail":
                navToActivity(context,
                              pageClz != null && pageClz.get("CompanyDetail") != null ? pageClz
                                  .get("CompanyDetail") : CompanyDetailActivity.class);
                break;
            case "UserInfo":
                navToActivity(context,
                              pageClz != null && pageClz.get("UserInfo") != null ? pageClz.get(
                                  "UserInfo") : UserInfoActivity.class);
                break;
            case "AccountList":
                // AccountList and Recognize always open the built-in activities; the page map is
                // not consulted for them.
                navToActivity(context, AccountActivity.class);
                break;
            case "nativeBindAlipay":
                bindAlipay(context);
                break;
            case "Recognize":
                navToActivity(context, RecognizeActivity.class);
                break;
            // Any name not listed here is passed to Login.navByScene, so unknown scenes are
            // handled there.
            default:
                Login.navByScene(context, pageName);
                break;
        }
    }

    /**
     * 绑定支付宝账号
     */
    private static void bindAlipay(final Context context) {
        // Binding runs only when the service is registered and the context is an Activity.
        // Otherwise nothing happens and no broadcast is sent.
        if (ServiceFactory.getService(SNSBindService.class) != null
                && context instanceof Activity) {
            ServiceFactory.getService(SNSBindService.class).bind((Activity)context,
                                                                 SNSPlatform.PLATFORM_ALIPAY,
                                                                 new CommonCallback() {

                                                                     @Override
                                                                     public void onSuccess() {
                                                                         Intent intent = new Intent(
                                                                             CNLoginAction.CN_NOTIFY_ALIPAY_BIND_SUCCESS
                                                                                 .name());
                                                                         LocalBroadcastManager.getInstance(
                                                                             context)
                                                                             .sendBroadcast(
                                                                                 intent);
                                                                     }

                                                                     @Override
                                                                     public void onFail(int code,
                                                                                        String message) {
                                                                         TLogAdapter.e("TAG",
                                                                                       "code=" + code
                                                                                           + ",message="
                                                                                           + message);
                                                                         // An empty or null failure message is replaced with
                                                                         // the network-error string resource, so the toast
                                                                         // never shows blank text.
                                                                         if (TextUtils
                                                                             .isEmpty(message)) {
                                                                             message = context
                                                                                 .getResources()
                                                                                 .getString(
                                                                                     R.string.aliuser_network_error);
                                                                         }
                                                                         Toast.makeText(context,
                                                                                        message,
                                                                                        Toast.LENGTH_SHORT)
                                                                             .show();

                                                                         // Failure is broadcast after the toast, so listeners
                                                                         // can tell the two outcomes apart by action name.
                                                                         Intent intent = new Intent(
                                                                             CNLoginAction.CN_NOTIFY_ALIPAY_BIND_FAILED
                                                                                 .name());
                                                                         LocalBroadcastManager.getInstance(
                                                                             context)
                                                                             .sendBroadcast(
                                                                                 intent);
                                                                     }
                                                                 });
        }
    }

    /**
     * Starts the given activity class from any context.
     */
    private static void navToActivity(final Context context, final Class cls) {
        TBSdkLog.d(TAG, "navToActivity");
        Intent intent = new Intent(context, cls);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 开启活体检测
     */
    public static void startFaceVerify(final Activity activity,
                                       final RPSDK.RPCompletedListener listener) {
        if (activity == null) {
            return;
        }
        // The session id and app key are read from AccountManager at call time. If no one is
        // logged in, whatever values it holds are sent as they are.
        final String cnSid = AccountManager.getInstance().getCnSid();
        final String cnAppKey = AccountManager.getInstance().getAppKey();
        // The application context is used for the request, while the activity is kept for the UI
        // steps that follow.
        MtopCNRequest.getVerifyToken(activity.getApplicationContext(), cnSid, cnAppKey,
                                     new CNCommonCallBack() {
                                         @Override
                                         public void onSuccess(Object data) {
                                             // Relies on getVerifyToken delivering a non-null
                                             // VerifyLinkInfo, because info is dereferenced on the
                                             // UI thread below.
                                             onVerifyInfo((VerifyLinkInfo)data);
                                         }

                                         public void onVerifyInfo(final VerifyLinkInfo info) {
                                             if (activity != null) {
                                                 // The verification flow starts a UI, so it is moved
                                                 // onto the activity's main thread; the network
                                                 // callback may arrive on another thread.
                                                 activity.runOnUiThread(new Runnable() {
                                                     @Override
                                                     public void run() {
                                                         TBSdkLog.d(TAG,
                                                                    "VerifyToken received:" + (info.getVerifyToken() != null));
                                                         TBSdkLog.d(TAG,
                                                                    "VerifyUrl ==" + info.getUrl());
                                                         // Verification is started from the URL in the
                                                         // response. The token is only logged as present or
                                                         // absent, never its value.
                                                         RPSDK.startVerifyByUrl(info.getUrl(),
                                                                                activity,
                                                                                new RPSDK.RPCompletedListener() {

                                                                                    @Override
                                                                                    public void onAuditResult(
                                                                                        RPSDK.AUDIT audit) {
                                                                                        // The audit result is forwarded unchanged. A null
                                                                                        // listener simply drops it.
                                                                                        if (listener != null) {
                                                                                            listener.onAuditResult(
                                                                                                audit);
                                                                                        }
                                                                                    }
                                                                                });
                                                     }
                                                 });
                                             }
                                         }

                                         @Override
                                         public void onFailure(int errCode, String errorMessage) {
                                             if (activity != null) {
                                                 // On failure the error is only toasted; the listener
                                                 // is not called.
                                                 ToastUtil2.showToast(activity, errorMessage);
                                             }
                                         }
                                     });
    }

    /**
     * 可查询是否支付宝绑定，淘宝绑定
     *
     * @param bindType 绑定类型
     */
    public static void queryAccountBind(CnAccountBindTypeEnum bindType,
                                        CNCommonCallBack<AccountFlagInfo> callBack) {
        // Forwards the query unchanged. bindType picks which binding is checked, and the result
        // reaches callBack directly.
        MtopCNRequest.checkTaobaoBind(bindType, callBack);
    }

    /**
     * 导航到支付宝验证页面
     */
    public static void navAlipayVerify(Context context) {
        // Alipay verification requires hasFlagOne on the verify profile. A missing profile or a
        // missing flag leads to the failure broadcast.
        if (getCnAccountVerify() != null && getCnAccountVerify().hasFlagOne()) {
            // The scene name is stored in the static CNSDKConfig.mScene before navigating, and the
            // same string is passed to navToIVByScene.
            CNSDKConfig.mScene = "cn_alipay_verify_check";
            Login.navToIVByScene(context, "cn_alipay_verify_check");
        } else {
            Intent intent = new Intent(CNLoginAction.CN_NOTIFY_VERIFY_FAILED.name());
            // A single failure action serves both verify kinds. This extra tells receivers that
            // the Alipay check was the one refused.
            intent.putExtra("INTENT_VERIFY_FAILED_DIFF",
                            "INTENT_ALIPAY_VERIFY_FAILED");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent); // 发送广播
        }

    }

    /**
     * 导航到人脸识别页面
     */
    public static void navFaceVerify(Context context) {
        // Face verification is allowed when either hasFlagOne or hasFlagTwo is set, which is
        // looser than the Alipay check above.
        if (getCnAccountVerify() != null
                && (getCnAccountVerify().hasFlagOne() || getCnAccountVerify().hasFlagTwo())) {
            CNSDKConfig.mScene = "cn_face_verify_check";
            Login.navToIVByScene(context, "cn_face_verify_check");
        } else {
            Intent intent = new Intent(CNLoginAction.CN_NOTIFY_VERIFY_FAILED.name());
            // Marks the shared failure broadcast as coming from the face check.
            intent.putExtra("INTENT_VERIFY_FAILED_DIFF",
                            "INTENT_FACE_VERIFY_FAILED");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent); // 发送广播
        }
    }

    public static void logout(CnLogoutCallback<Boolean> callback) {
        // Delegates to CNSDKConfig.logout, passing only the callback and null for the other two
        // arguments.
        CNSDKConfig.logout(null, callback, null);
    }

    public static String getCnSid() {
        return AccountManager.getInstance().getCnSid();
    }

    public static Long getCnAccountId() {
        return AccountManager.getInstance().getCnAccountId();
    }

    public static Long getCnEmployeeId() {
        return AccountManager.getInstance().getCnEmployeeId();
    }

    /**
     * 是否已经登录
     */
    @Deprecated
    public static boolean isLoggedIn() {
        // Both a stored session id and a session the utility still considers valid are needed. A
        // session id that has expired yields false.
        return AccountManager.getInstance().getCnSid() != null && CnLoginUtils.isSessionValid();
    }

    public static CnAccountBaseInfo getCnUserInfo() {
        return AccountManager.getInstance().getCnUserInfo();
    }

    /**
     * 全量信息，为空时，可调用 refreshFullInfo(Context, CNCommonCallBack) 主动拉取一次。
     */
    public static CnAccountDetail getCnFullInfo() {
        // This getter reads only the value cached in AccountManager; it never makes a network
        // call.
        return AccountManager.getInstance().getCnFullInfo();
    }

    public static SwitchCompanyResult getCnLoginInfo() {
        return AccountManager.getInstance().getCnLoginInfo();
    }

    public static CnUserProfile getCnAccountVerify() {
        return AccountManager.getInstance().getCnAccountVerify();
    }

    /**
     * 下载用户头像
     */
    public static void fetchAvatarUrl(Context context, final CnLoginCallback<String> callback) {
        // Uses the current session id and app key. The resulting URL is returned to the caller and
        // is not stored in AccountManager.
        MtopCNRequest.getAvatarUrl(context, AccountManager.getInstance().getCnSid(),
                                   AccountManager.getInstance().getAppKey(), new CNCommonCallBack() {
                @Override
                public void onSuccess(Object data) {
                    onAvatarInfo((UserAvatarInfo)data);
                }

                public void onAvatarInfo(UserAvatarInfo data) {
                    // An empty response is reported as a failure with code 186013, not as a
                    // success with a null value.
                    if (data == null) {
                        if (callback != null) {
                            callback.onFailure(186013,
                                               "下载头像为空");
                        }
                        return;
                    }
                    String avatarUrl = data.getAvatarUrl();
                    TBSdkLog.d(TAG, "avatarUrl ==" + avatarUrl);
                    if (callback != null) {
                        // The URL itself may still be null; only a null response object is treated
                        // as a failure.
                        callback.onSuccess(avatarUrl);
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

    /**
     * 获取用户头像信息
     */
    public static void fetchAvatarInfo(Context context,
                                       final CnLoginCallback<UserAvatarInfo> callback) {
        // Same request as fetchAvatarUrl, but the whole UserAvatarInfo object is handed back
        // instead of just the URL.
        MtopCNRequest.getAvatarUrl(context, AccountManager.getInstance().getCnSid(),
                                   AccountManager.getInstance().getAppKey(), new CNCommonCallBack() {
                @Override
                public void onSuccess(Object data) {
                    onAvatarInfo((UserAvatarInfo)data);
                }

                public void onAvatarInfo(UserAvatarInfo data) {
                    if (data == null) {
                        if (callback != null) {
                            callback.onFailure(186013,
                                               "下载头像为空");
                        }
                        return;
                    }
                    TBSdkLog.d(TAG, "avatarUrl ==" + data.getAvatarUrl());
                    if (callback != null) {
                        callback.onSuccess(data);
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

    /**
     * 刷新用户基本信息
     */
    public static void refreshUserInfo(Context context,
                                       final CNCommonCallBack<CnAccountBaseInfo> callBack) {
        // Fetches the base user info and caches it in AccountManager so that getCnUserInfo can
        // return it later.
        MtopCNRequest.getUserInfo(context, getCnSid(), AccountManager.getInstance().getAppKey(),
                                  new CNCommonCallBack() {

                                      @Override
                                      public void onSuccess(Object data) {
                                          onUserInfo((CnAccountBaseInfo)data);
                                      }

                                      public void onUserInfo(CnAccountBaseInfo info) {
                                          // Only a non-null result replaces the cached info. A
                                          // null result keeps the old value, yet it is still
                                          // passed to onSuccess.
                                          if (info != null) {
                                              AccountManager.getInstance().setCnUserInfo(info);
                                          }

                                          if (callBack != null) {
                                              callBack.onSuccess(info);
                                          }
                                      }

                                      @Override
                                      public void onFailure(int errorCode, String msg) {
                                          if (callBack != null) {
                                              callBack.onFailure(errorCode, msg);
                                          }
                                      }
                                  });
    }

    /**
     * 刷新用户全量信息
     */
    public static void refreshFullInfo(Context context,
                                       final CNCommonCallBack<CnAccountDetail> callBack) {
        // Fetches the full info and caches it, so that getCnFullInfo returns it afterwards.
        MtopCNRequest.getFullInfo(context, getCnSid(), AccountManager.getInstance().getAppKey(),
                                  new CNCommonCallBack() {

                                      @Override
                                      public void onSuccess(Object data) {
                                          onFullInfo((CnAccountDetail)data);
                                      }

                                      public void onFullInfo(CnAccountDetail info) {
                                          // As in refreshUserInfo, a null response leaves the
                                          // cached value in place, but the caller still gets
                                          // onSuccess with null.
                                          if (info != null) {
                                              AccountManager.getInstance().setCnFullInfo(info);
                                          }

                                          if (callBack != null) {
                                              callBack.onSuccess(info);
                                          }
                                      }

                                      @Override
                                      public void onFailure(int errorCode, String msg) {
                                          if (callBack != null) {
                                              callBack.onFailure(errorCode, msg);
                                          }
                                      }
                                  });
    }

    /**
     * 打开企业信息采集
     */
    private static void openCompanyPage(Activity activity) {
        openCorrectPage(activity, "0");
    }

    /**
     * 修改姓名
     */
    public static void correctName(Activity activity) {
        // Both the feature switch and canCorrectName, checked against the cached full info, must
        // pass. Otherwise the call does nothing and gives no feedback.
        if (CnNameCorrectHelper.isNameCorrectEnabled() && CnNameCorrectHelper.getInstance()
            .canCorrectName(AccountManager.getInstance().getCnFullInfo())) {
            openCorrectPage(activity, "1");
        }
    }

    /**
     * 打开信息采集
     *
     * @param correctType:修改信息采集类型，0-采集企业,1-修改姓名
     */
    private static void openCorrectPage(Activity activity, String correctType) {
        // The correction type string is passed unchanged to CNSDKConfig.checkMobileCorrection,
        // which decides what to open.
        CNSDKConfig.checkMobileCorrection(activity, correctType);
    }

    /**
     * 重新拉取用户登录信息
     */
    public static void queryLoginInfo(Context context, Long accountId,
                                      CNCommonCallBack<SwitchCompanyResult> callBack) {
        // Delegates to CNSDKConfig.switchEmployee with the given account id, and the fresh login
        // info is returned through callBack.
        CNSDKConfig.switchEmployee(context, accountId, callBack);
    }

    /**
     * 开启支付宝授权页面
     */
    public static void startAlipayAuthorize(Activity activity, boolean isShowCloseBtn,
                                            AlipayAuthorizeCallBack callBack) {
        // The callback is handed to the activity class through a static setter before the launch,
        // because an Intent cannot carry it.
        AlipayAuthorizeActivity.setCallBack(callBack);
        Intent intent = new Intent(activity, AlipayAuthorizeActivity.class);
        // The extra key must match the one AlipayAuthorizeActivity reads to decide whether a close
        // button is shown.
        intent.putExtra("isShowCloseBtn", isShowCloseBtn);
        activity.startActivity(intent);
    }

    /**
     * 开启支付宝扫码绑定页面
     */
    public static void startAlipayScanBind(Activity activity, boolean isForceScan,
                                           AlipayScanBindCallBack callBack) {
        // The cached base user info stands in for the logged-in check; without it the page is
        // never opened.
        CnAccountBaseInfo baseUserInfo = AccountManager.getInstance().getCnUserInfo();
        if (baseUserInfo == null) {
            // callBack is dereferenced without a null check here and below, so callers must always
            // pass one.
            callBack.onResult(false, AlipayErrorEnum.USER_NOT_LOGIN.getErrorCode(),
                              AlipayErrorEnum.USER_NOT_LOGIN.getErrorMessage());
            return;
        }
        AlipayBindingInfo alipayBindingInfo = baseUserInfo.getAlipayBinding();
        // An existing Alipay id blocks a rescan unless isForceScan is set. For example, a bound
        // account with isForceScan false gets ALIPAY_BIND; the same account with true goes on to
        // the scan page.
        if (alipayBindingInfo != null && alipayBindingInfo.getAlipayId() != null && !isForceScan) {
            callBack.onResult(false, AlipayErrorEnum.ALIPAY_BIND.getErrorCode(),
                              AlipayErrorEnum.ALIPAY_BIND.getErrorMessage());
            return;
        }

        // As with the authorize page, the callback is handed over through a static setter before
        // the activity starts.
        AlipayScanBindActivity.setCallBack(callBack);
        Intent intent = new Intent(activity, AlipayScanBindActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 获取设备唯一ID，全局唯一标识
     */
    public static String getUtdid() {
        // Delegates to AppInfo for the device identifier.
        return AppInfo.getInstance().getUtdid();
    }

    /**
     * Tells local receivers that the session has ended. It is sent after re-login has been started
     * in the refresh failure paths.
     */
    private static void broadcastLogout(Context context) {
        Intent intent = new Intent(CNLoginAction.CN_NOTIFY_LOGOUT.name());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent); // 发送广播
    }

    /**
     * 通过淘宝进行信任登录
     */
    public static void trustLogin(Activity activity, UccCallback uccCallback){
        // If no UccService is registered, the call does nothing and uccCallback is never invoked.
        UccService uccService = AliMemberSDK.getService(UccService.class);
        if(uccService!=null) {
            // "taobao" names the site to sign in through, and the outcome is delivered to
            // uccCallback.
            uccService.trustLogin(activity, "taobao", uccCallback);
        }
    }
}
