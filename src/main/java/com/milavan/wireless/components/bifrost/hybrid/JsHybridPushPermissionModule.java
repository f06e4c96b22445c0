/*
 * Gives JavaScript synchronous access to the app's notification permission under the module name
 * CNHybridPushPermission. arePushPermissionEnabled reports the current state.
 * requestPushPermissions opens the system notification settings when notifications are off or a
 * forced jump is asked for, and otherwise reports them as enabled. Each successful answer carries
 * an enable flag in a response map built by ProtocolHelper.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import java.util.HashMap;
import java.util.Map;

public class JsHybridPushPermissionModule extends JsHybridBaseModule {

    private final String TAG = "JsHybridPushPermissionModule";

    @JSSyncHybrid
    public Map arePushPermissionEnabled(String param) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(mContainerContext);
        boolean result = manager.areNotificationsEnabled();
        Map data = new HashMap();
        data.put("enable", result);
        return ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess);
    }

    @JSSyncHybrid
    public Map requestPushPermissions(String param) {
        boolean isForceJump = false;
        // An empty param leaves forceJump false. So does one that fails to parse, or parses to
        // null and then throws on the lookup; such errors are only logged, not returned to the
        // caller.
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(param);
                isForceJump = jsonObject.getBooleanValue("forceJump");
            } catch (Exception e) {
                MilavanLogger.e(TAG, "parse param error", e);
            }
        }
        // With forceJump true, the settings page opens even when notifications are already
        // enabled.
        if (isForceJump || !NotificationManagerCompat.from(mContainerContext).areNotificationsEnabled()) {
            // Launching settings needs an Activity context; any other context falls through to the
            // error response below.
            if (mContainerContext instanceof Activity) {
                Intent intent = new Intent();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    // Passes the package name through the framework's app-package extra, which is
                    // the key the settings screen reads on these releases.
                    intent.putExtra("android.provider.extra.APP_PACKAGE", mContainerContext.getPackageName());
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    //这种方案适用于 API21——25，即 5.0——7.1 之间的版本可以使用
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    // These releases take the package name and the app uid as separate plain
                    // extras.
                    intent.putExtra("app_package", mContainerContext.getPackageName());
                    intent.putExtra("app_uid", mContainerContext.getApplicationInfo().uid);
                } else {
                    // The fallback opens the app's general details page, addressed by a package:
                    // URI rather than by extras.
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + mContainerContext.getPackageName()));
                }
                mContainerContext.startActivity(intent);
                // enable is reported false after launching settings, even when forceJump opened it
                // while notifications were already on. The call does not wait for the user's
                // choice.
                Map data = new HashMap();
                data.put("enable", false);
                return ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess);

            }
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError);

        }
        Map data = new HashMap();
        data.put("enable", true);
        return ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess);

    }

    @Override
    public String moduleName() {
        return "CNHybridPushPermission";
    }
}
