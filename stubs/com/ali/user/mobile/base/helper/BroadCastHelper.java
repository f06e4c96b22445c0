// Stand-in for the AliUser login SDK's broadcast helper (com.ali.user.mobile.base.helper.BroadCastHelper):
// sends the login screens' events inside the app.
package com.ali.user.mobile.base.helper;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public class BroadCastHelper {
    public static void sendLocalBroadCast(Intent intent) {
        if (DataProviderFactory.getApplicationContext() != null) {
            LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(intent);
        }
    }
}
