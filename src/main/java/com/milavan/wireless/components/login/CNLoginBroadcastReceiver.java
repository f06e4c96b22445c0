package com.milavan.wireless.components.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.wireless.account.AccountSiteManager;
import com.milavan.wireless.components.event.LoginSuccessEvent;

import de.greenrobot.event.EventBus;

/**
 * The app's receiver of the login SDK's broadcasts: a member login saves the site it was made on
 * (which the next start compares with the account site) and tells the app's screens and bridges
 * through a LoginSuccessEvent.
 */
public class CNLoginBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared with the enum constant's name; every other login action is
        // ignored.
        if (intent != null && CNLoginAction.CN_NOTIFY_LOGIN_SUCCESS.name().equals(intent.getAction())) {
            // The login info is saved before the event is posted, so a subscriber that reads it
            // already finds this login.
            AccountSiteManager.saveLastLoginSuccessInfo();
            EventBus.getDefault().post(new LoginSuccessEvent());
        }
    }
}
