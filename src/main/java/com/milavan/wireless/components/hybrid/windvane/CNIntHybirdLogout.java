/*
 * Handles the "cnintLogout" bridge action by logging out through RuntimeUtils and closing the
 * hosting Activity; any other action returns false, leaving it to other plugins.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.utils.RuntimeUtils;

public class CNIntHybirdLogout extends WVApiPlugin {

    private static final String ACTION_LOGOUT = "cnintLogout";

    @Override
    public boolean execute(String action, String params, WVCallBackContext context) {
        if (ACTION_LOGOUT.equals(action)) {

            // Logout needs an Activity, so a WebView hosted in a non-Activity context gets an
            // error instead.
            if (mContext instanceof Activity) {

                Activity act = (Activity)mContext;
                RuntimeUtils.logout(act);
                act.finish();
                context.success();
            } else {
                context.error();
            }
            return true;
        }
        return false;
    }
}
