// Stand-in for the sign-in SDK (com.taobao.login4android.Login). Sign-in is not rebuilt: nobody is
// signed in until a test's own call to signIn; login() then answers by broadcast (success when
// signed in, failure otherwise), and logout clears the session.
package com.taobao.login4android;

import android.content.Context;
import android.os.Bundle;

import com.ali.user.mobile.app.dataprovider.DataProvider;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.filter.LoginFilter;
import com.ali.user.mobile.filter.LoginFilterCallback;
import com.ali.user.mobile.navigation.NavigatorManager;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.RpcService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.session.SessionManager;

public class Login {
    public static final SessionManager session = new SessionManager();

    private static volatile Context context;
    private static volatile LoginEnvType envType = LoginEnvType.ONLINE;

    public static void init(Context ctx, String ttid, String appVersion, LoginEnvType env, DefaultTaobaoAppProvider provider) {
        context = ctx;
        if (env != null) {
            envType = env;
        }
        DataProviderFactory.setApplicationContext(ctx);
        ServiceFactory.registerService(NavigatorService.class, NavigatorManager.getInstance());
        ServiceFactory.registerService(RpcService.class, new RpcService());
        if (provider != null) {
            provider.setTTID(ttid);
            provider.setEnvType(envType.getSdkEnvType());
            DataProviderFactory.setDataProvider(provider);
        }
    }

    /**
     * Signs a user in without the login screen (a session the SDK holds already): only a test's own
     * call does this. The site's login filter runs only after a login on the screen.
     */
    public static void signIn(String userId, String nick, String sid) {
        session.setSessionInfo(sid, userId, nick);
        LoginBroadcastHelper.sendLoginBroadcast(context, LoginAction.NOTIFY_LOGIN_SUCCESS);
    }

    /** Signs a user in on the login screen that is showing, which the site's login filter gets. */
    public static void signIn(android.app.Activity loginScreen, String userId, String nick, String sid) {
        session.setSessionInfo(sid, userId, nick);
        // As the login UI SDK does, the site's login filter runs before the login counts as done;
        // the stand-in's one-time token is the session id.
        session.setOneTimeToken(sid);
        DataProvider provider = DataProviderFactory.getDataProvider();
        LoginFilter filter = provider == null ? null : AliUserLogin.getLoginFilter(provider.getSite());
        if (filter == null) {
            LoginBroadcastHelper.sendLoginBroadcast(context, LoginAction.NOTIFY_LOGIN_SUCCESS);
            return;
        }
        filter.onLoginSuccess(loginScreen, new LoginFilterCallback() {
            @Override
            public void onSuccess() {
                LoginBroadcastHelper.sendLoginBroadcast(context, LoginAction.NOTIFY_LOGIN_SUCCESS);
            }

            @Override
            public void onFail(int code, String message) {
                LoginBroadcastHelper.sendLoginBroadcast(context, LoginAction.NOTIFY_LOGIN_FAILED);
            }
        });
    }

    public static boolean checkSessionValid() {
        return session.checkSessionValid();
    }

    public static String getUserId() { return session.getUserId(); }

    public static String getSid() { return session.getSid(); }

    public static String getNick() { return session.getNick(); }

    public static String getOneTimeToken() { return session.getOneTimeToken(); }

    public static void login(boolean showLoginUI) {
        login(showLoginUI, null);
    }

    public static void login(boolean showLoginUI, Bundle options) {
        LoginBroadcastHelper.sendLoginBroadcast(context,
                session.checkSessionValid() ? LoginAction.NOTIFY_LOGIN_SUCCESS : LoginAction.NOTIFY_LOGIN_FAILED);
    }

    public static void logout(Context ctx) {
        boolean wasSignedIn = session.checkSessionValid();
        session.clearSessionInfo();
        if (wasSignedIn) {
            LoginBroadcastHelper.sendLoginBroadcast(ctx != null ? ctx : context, LoginAction.NOTIFY_LOGOUT);
        }
    }

    public static void refreshCookies() {
    }

    /** The sign-in SDK's own pages are not rebuilt: no page opens. */
    public static void navByScene(Context ctx, String scene) {
    }

    public static void navByScene(Context ctx, String scene, int requestCode) {
    }

    public static void navToIVByScene(Context ctx, String scene) {
    }
}
