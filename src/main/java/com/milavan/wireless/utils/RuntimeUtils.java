/*
 * Keeps the logged-in user's id, nickname and phone in a process-wide singleton and wraps the
 * login SDK calls for login, logout and login screen navigation. Login state itself comes from
 * LoginUserInfoUtils' session, so getUserId and isLogin consult that session rather than trusting
 * the cached fields. Logout clears the SDK session, the push binding and the cached fields, then
 * clears advertising cache on a background task; weakLogout skips the push and session-cache
 * steps.
 */
package com.milavan.wireless.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AlipayInfo;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.cnloginsdk.customer.sdk.CnmcLogin;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsException;
import com.taobao.agoo.ICallback;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginStatus;

public class RuntimeUtils {

    private static final String TAG = RuntimeUtils.class.getSimpleName();
    private String userId;
    private String nickName;
    private String loginPhone;
    /**
     * Public mutable flag shared across the process; this class only declares it.
     */
    public static boolean isFirstOpenApp = false;

    public String getLoginExtJson() {
        return loginExtJson;
    }

    public void setLoginExtJson(String loginExtJson) {
        this.loginExtJson = loginExtJson;
    }

    private String loginExtJson;


    private RuntimeUtils() {
    }

    private static RuntimeUtils instance;

    /**
     * Lazily created under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized RuntimeUtils getInstance() {
        if (instance == null) {
            instance = new RuntimeUtils();
        }
        return instance;
    }

    /**
     * Returns null whenever the session check fails, even if a user id is still cached.
     */
    public synchronized String getUserId() {
        boolean checkLoginStatus = LoginUserInfoUtils.getInstance().checkSessionValid();
        if(!checkLoginStatus) {
            return null;
        }
        return userId;
    }

    public synchronized String getLoginPhone() {
        return loginPhone;
    }


    public synchronized void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public synchronized String getNickName() {
        return nickName;
    }

    /**
     * Logged in only when a session object exists and both the session id and the user id are
     * non-empty.
     */
    public static boolean isLogin() {
        SessionInfo session = LoginUserInfoUtils.getInstance().getSession();
        if (session == null) {
            return false;
        }
        String sessionId = LoginUserInfoUtils.getInstance().getSessionId();
        String userId = null;
        if (LoginUserInfoUtils.getInstance().getCNUserId() != null) {
            userId = String.valueOf(LoginUserInfoUtils.getInstance().getCNUserId());
        }
        return !TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(userId);
    }

    public static boolean isRealLogin() {
        return isLogin();
    }

    /**
     * The login flags are reset before calling the SDK so that an explicit login is not skipped as
     * already in progress.
     */
    public static void login() {
        LoginManager.getInstance().resetIsLogin();
        LoginStatus.resetLoginFlag();
        MilavanLogger.i("guoguo_login_TAG","manual login");
        CnmcLogin.login();
    }

    /**
     * Unlike login, flags are not reset and SDK exceptions are only logged.
     */
    public static void autoLogin() {
        MilavanLogger.i("guoguo_login_TAG","autoLogin");
        try {
            CnmcLogin.login();
        } catch (Exception e) {
            Log.e("milavan", "auto login error", e);
        }
    }

    /**
     * Order matters: the SDK logout and session clearing run first, then the push binding is
     * removed while the context is available, and only then are the cached user fields nulled.
     */
    public static void logout(final Context act) {
        CnmcLogin.logout();
        Login.session.clearSessionInfo();
        unbindAccs(act);
        getInstance().setUserId(null);
        getInstance().setNickName(null);
        getInstance().setLoginPhone(null);

        // 清空广告缓存
        TaskExecutor.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                AdEngine.getInstance().clearAllCache();
            }
        });
    }

    /**
     * Only Activity contexts are accepted, because starting an activity from another context
     * without a new-task flag fails; other contexts are silently ignored.
     */
    public static void snsToSmsLogin(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("launchSnsToSmsFragment", true);
        intent.putExtra("launchPassGuideFragment", true);
        context.startActivity(intent);
    }

    /**
     * Opens the same login screen, but the extras select the password page instead of the SMS
     * fragment.
     */
    public static void snsToPassWordLogin(Context context) {
        if(!(context instanceof Activity)) {
            return;
        }
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("launchSnsToSmsFragment", false);
        intent.putExtra("launchPassGuideFragment", true);
        intent.putExtra("pageLoginType", "pagePwdLogin");
        context.startActivity(intent);
    }

    /**
     * 弱登出：只做登出并清空用户信息，不解绑推送、不清除会话缓存
     */
    public static void weakLogout() {
        CnmcLogin.logout();
        getInstance().setUserId(null);
        getInstance().setNickName(null);
        getInstance().setLoginPhone(null);
    }

    /**
     * Unbinding from the default push client is tried first; its failure is logged and does not
     * stop the alias removal that follows, whose result arrives asynchronously through the
     * callback.
     */
    private static void unbindAccs(Context context) {
        try {
            ACCSClient.getAccsClient("default").unbindUser();
        } catch (AccsException e) {
            MilavanLogger.e(TAG, e.getMessage());
        }
        TaobaoRegister.removeAlias(context,new ICallback(){
            @Override
            public void onSuccess() {
                MilavanLogger.i("AccsRegiste","removeAlias onSuccess");
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                MilavanLogger.i("AccsRegiste","removeAlias onFailure  errorCode"+errorCode+" errorMsg "+errorMsg);
            }
        });
        MilavanLogger.d("accmgr","unbindUser time"+System.currentTimeMillis());
    }


    /**
     * Each getter reads its value from the providers when called, not when the object is created,
     * so later provider changes are visible.
     */
    public static ISsoRemoteParam getSsoRemoteParam() {
        ISsoRemoteParam param = new ISsoRemoteParam() {
            @Override
            public String getTtid() {
                return DataProviderFactory.getDataProvider().getTTID();
            }

            @Override
            public String getDeviceId() {
                return DataProviderFactory.getDataProvider().getDeviceId();
            }

            @Override
            public String getAppKey() {
                return DataProviderFactory.getDataProvider().getAppkey();
            }

            @Override
            public String getApdid() {
                return AlipayInfo.getInstance().getApdid();
            }

            @Override
            public String getUmidToken() {
                return AppInfo.getInstance().getUmidToken();
            }

            @Override
            public String getAtlas() {
                // Environment type 1 maps to "daily"; any other type yields null.
                return DataProviderFactory.getDataProvider().getEnvType() == 1 ? "daily" : null;
            }

            public String getServerTime() {
                return null;
            }
        };

        return param;
    }

}
