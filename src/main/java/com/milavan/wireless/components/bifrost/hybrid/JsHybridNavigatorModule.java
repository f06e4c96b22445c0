/*
 * Lets JS pages drive navigation from the host screen under the module name CNHybridNavigator. JS
 * can open a URL, go back, drop the previous page, or open the notification-permission settings or
 * this app's detail settings. Each call posts its work to the UI thread through UIThreadUtil and
 * answers the JS callback from inside that task, so the reply comes only after the navigation call
 * has returned. Most calls need the container context to be an Activity and answer
 * CNJSResponseError otherwise. Where a call uses it, the bridge parameter string is passed through
 * as the URL.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.utils.HybridNavigatorUtils;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.UIThreadUtil;

public class JsHybridNavigatorModule extends JsHybridBaseModule {

    private static final String TAG = "JsHybridNavigatorModule";

    @JSAsyncHybrid
    public void openURL(final String url, final JsCallback callback) {
        // Only openURL catches Throwable around the navigation. A failing openUrl is logged with
        // its URL and answered with CNJSResponseError instead of escaping the UI task.
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mContainerContext instanceof Activity) {
                    try {
                        // openUrl takes the plain context, while goBack below is given the context
                        // cast to Activity.
                        HybridNavigatorUtils.getInstance().openUrl(mContainerContext, url, "");
                        callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                    } catch (Throwable e) {
                        MilavanLogger.w(TAG, "openURL error：" + url);
                        callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                    }
                } else {
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                }
            }
        });
    }

    @JSAsyncHybrid
    public void goBack(final String url, final JsCallback callback) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mContainerContext instanceof Activity) {
                    HybridNavigatorUtils.getInstance().goBack((Activity) mContainerContext, url, "");
                    callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                } else {
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                }
            }
        });
    }

    @JSAsyncHybrid
    public void openSettings(final String url, final JsCallback callback) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mContainerContext instanceof Activity) {
                    // The url parameter is not used here; NotificationUtil decides which settings
                    // page to open for this Activity.
                    NotificationUtil.getInstance().jumpToSetPushPermissin((Activity) mContainerContext);
                    callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                } else {
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                }
            }
        });
    }

    @JSAsyncHybrid
    public void openAppDetailSettings(final String url, final JsCallback callback) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds a package: URI from this app's own package name so that the system opens
                // this app's detail page. There is no Activity check: a non-Activity context fails
                // the cast, and the catch answers CNJSResponseError and logs the message.
                try {
                    Uri packageURI = Uri.parse("package:" + mContainerContext.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    ((Activity) mContainerContext).startActivityForResult(intent, 0x7B);
                    callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                    MilavanLogger.e(TAG, e.getMessage());
                }
            }
        });
    }

    @JSAsyncHybrid
    public void killPrePage(final String url, final JsCallback callback) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mContainerContext instanceof Activity) {
                    // killPrePage takes no argument. The Activity check only decides whether it
                    // runs and which response JS receives.
                    HybridNavigatorUtils.getInstance().killPrePage();
                    callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                } else {
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                }
            }
        });
    }

    @Override
    public String moduleName() {
        return "CNHybridNavigator";
    }
}
