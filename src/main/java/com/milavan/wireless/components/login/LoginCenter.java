package com.milavan.wireless.components.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.milavan.wireless.MilavanApplication;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the sign-in SDK's login broadcasts to the callbacks waiting for them: each waits for the
 * next outcome only. A session that the SDK renews (a login success) counts as refreshed cookies,
 * a failed login as a failed refresh.
 */
public class LoginCenter {
    /**
     * Eager singleton, so every caller shares the same callback lists.
     */
    private static final LoginCenter INSTANCE = new LoginCenter();

    private final List<LoginCallback> loginCallbacks = new ArrayList<>();
    private final List<IRefreshCookieCallBack> refreshCallbacks = new ArrayList<>();
    /**
     * Guarded by this. Once it is set, the receiver is never registered again in this process.
     */
    private boolean listening;

    public static LoginCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the broadcast receiver on first use. The callback hears only the next outcome and
     * is then dropped.
     */
    public synchronized void addLoginCallback(LoginCallback callback) {
        listen();
        loginCallbacks.add(callback);
    }

    /**
     * Same as addLoginCallback.
     */
    public void registerLoginCallback(LoginCallback callback) {
        addLoginCallback(callback);
    }

    public synchronized void addRefreshCookieCallBack(IRefreshCookieCallBack callback) {
        listen();
        refreshCallbacks.add(callback);
    }

    /**
     * The caller must hold this object's lock, as both add methods do.
     */
    private void listen() {
        if (listening) {
            return;
        }
        listening = true;
        LoginBroadcastHelper.registerLoginReceiver(MilavanApplication.getInstance(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Cancel counts as failure. Any other action is ignored, and the callbacks keep
                // waiting.
                if (LoginAction.NOTIFY_LOGIN_SUCCESS.name().equals(action)) {
                    dispatch(true);
                } else if (LoginAction.NOTIFY_LOGIN_FAILED.name().equals(action)
                        || LoginAction.NOTIFY_LOGIN_CANCEL.name().equals(action)) {
                    dispatch(false);
                }
            }
        });
    }

    private void dispatch(boolean success) {
        List<LoginCallback> logins;
        List<IRefreshCookieCallBack> refreshes;
        // Copy and clear under the lock, then call outside it. A callback can then re-register for
        // the next login without deadlock, without a concurrent modification error, and without
        // being called again in this round.
        synchronized (this) {
            logins = new ArrayList<>(loginCallbacks);
            refreshes = new ArrayList<>(refreshCallbacks);
            loginCallbacks.clear();
            refreshCallbacks.clear();
        }
        // Login callbacks are told before refresh callbacks.
        for (LoginCallback callback : logins) {
            if (success) {
                callback.onLoginOK(this);
            } else {
                callback.onLoginFailed(this);
            }
        }
        for (IRefreshCookieCallBack callback : refreshes) {
            if (success) {
                callback.refreshSuccess();
            } else {
                callback.refreshFail();
            }
        }
    }
}
