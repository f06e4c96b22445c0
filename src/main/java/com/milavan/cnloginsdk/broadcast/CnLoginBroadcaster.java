package com.milavan.cnloginsdk.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.milavan.cnloginsdk.config.AccountManager;

/**
 * Sends the login SDK's broadcasts from places that hold no context.
 */
public class CnLoginBroadcaster {
    private static final CnLoginBroadcaster INSTANCE = new CnLoginBroadcaster();

    public static CnLoginBroadcaster getInstance() {
        return INSTANCE;
    }

    public void notifyUpdateAvatar() {
        send(CNLoginAction.CN_NOTIFY_UPDATE_AVATAR);
    }

    public void notifyAvatarUpdated() {
        send(CNLoginAction.CN_NOTIFY_UPDATE_AVATAR);
    }

    /**
     * Dropped when no application instance exists yet; the enum constant's name is the intent
     * action.
     */
    private void send(CNLoginAction action) {
        Context context = AccountManager.getInstance().getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action.name()));
        }
    }
}
