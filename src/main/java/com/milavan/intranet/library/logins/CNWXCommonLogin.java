package com.milavan.intranet.library.logins;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.milavan.wireless.MilavanApplication;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts a login for the page libraries and tells their callbacks how it ended (success, or the
 * failing or cancelling action), until a callback removes itself.
 */
public class CNWXCommonLogin {
    private static final CNWXCommonLogin INSTANCE = new CNWXCommonLogin();

    /**
     * Copy-on-write, so a callback can remove itself from inside onSuccess or onFailed while the
     * receiver iterates.
     */
    private final List<CNWXLibLoginCallBack> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Guarded by listen's lock; the receiver is registered once per process and this class never
     * unregisters it.
     */
    private boolean listening;

    public static CNWXCommonLogin getInstance() {
        return INSTANCE;
    }

    public void login(CNWXLibLoginCallBack callback) {
        listen();
        // A callback is kept once even if login is called again with it; a null callback only
        // starts the login.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        Login.login(true);
    }

    public void removeCallback(CNWXLibLoginCallBack callback) {
        callbacks.remove(callback);
    }

    private synchronized void listen() {
        if (listening) {
            return;
        }
        listening = true;
        LoginBroadcastHelper.registerLoginReceiver(MilavanApplication.getInstance(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Each callback hears every later result until it calls removeCallback; other
                // actions are ignored.
                for (CNWXLibLoginCallBack callback : callbacks) {
                    if (LoginAction.NOTIFY_LOGIN_SUCCESS.name().equals(action)) {
                        callback.onSuccess();
                    } else if (LoginAction.NOTIFY_LOGIN_FAILED.name().equals(action)
                            || LoginAction.NOTIFY_LOGIN_CANCEL.name().equals(action)) {
                        // The action already matched one of the two names, so valueOf finds its
                        // constant.
                        callback.onFailed(LoginAction.valueOf(action));
                    }
                }
            }
        });
    }
}
