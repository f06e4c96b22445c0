/*
 * Waits for one login or logout broadcast after a login URL was intercepted and reports it through
 * LoginCallBack. register() stores the callback and registers the receiver; on a login-success or
 * logout broadcast the receiver calls the callback and unregisters itself, and unregister() does
 * the same removal on demand.
 */
package com.milavan.commonlibrary.base.windvane;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.milavan.cnloginsdk.customer.sdk.enums.CnmNotificationEnum;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class LoginUrlInterceptHandler {

    private LoginBroadcastReceiver receiver;
    private Context context;
    private LoginCallBack callback;

    public interface LoginCallBack {
        public void onSuccess();

        public void onFailture();
    }

    public LoginUrlInterceptHandler(Context context) {
        this.context = context;
        receiver = new LoginBroadcastReceiver();
    }

    /**
     * A later register replaces the stored callback, so only the most recent caller is notified.
     */
    public void register(LoginCallBack callback) {
        this.callback = callback;
        LoginBroadcastHelper.registerLoginReceiver(context,
                receiver);
    }

    public void unregister() {
        LoginBroadcastHelper.unregisterLoginReceiver(context, receiver);
    }

    private class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // Actions that map to no enum value are ignored and leave the receiver registered.
            CnmNotificationEnum registerAction = CnmNotificationEnum.getByName(intent.getAction());
            if (null == registerAction) {
                return;
            }

            // Enum values other than login success and logout also fall through without effect,
            // keeping the receiver registered.
            switch (registerAction) {
                case CNM_NOTIFY_LOGIN_SUCCESS:
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    unregister();
                    break;
                case CNM_NOTIFY_LOGOUT:
                    if (callback != null) {
                        callback.onFailture();
                    }
                    unregister();
                    break;

            }
        }
    }

}
