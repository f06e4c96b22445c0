/*
 * Broadcast receiver that ignores a null intent and otherwise calls handleClean, which takes
 * nothing from the context or the intent.
 */
package com.taobao.android.sns4android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SNSCleanReceiver extends BroadcastReceiver {
    public static final String TAG = "login.AliuserActionReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        handleClean();
    }

    private void handleClean() {
    }
}
