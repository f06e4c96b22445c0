/*
 * Starts AppsFlyer with a conversion listener in execute and offers logEvent for conversion
 * events. At most one attributed deep link is held in pendingDeepLink until openPendingDeepLink
 * routes it. The link is stored before the session check, so it survives until a later call opens
 * it.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.text.TextUtils;

import com.alibaba.android.initscheduler.IInitJob;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.cnloginsdk.customer.sdk.CnmcLogin;

import java.util.Map;

/**
 * Starts the attribution SDK and logs the app's conversion events to it. A deep link that an app
 * open is attributed to is opened at once when a user is signed in, else kept until the login
 * succeeds (HomepageActivity then calls openPendingDeepLink).
 */
public class AppsFlyerInitJob implements IInitJob {
    private static final String TAG = "AppsFlyerInitJob";
    /** The first commit names no developer key. */
    private static final String DEV_KEY = "";

    /**
     * Only the latest attributed link is kept; a newer one replaces an older link that was never
     * opened.
     */
    private static volatile String pendingDeepLink;

    @Override
    public void execute(String name) {
        AppsFlyerLib.getInstance().init(DEV_KEY, new AppsFlyerConversionListener() {
            @Override
            public void onAppOpenAttribution(Map<String, String> attribution) {
                // The link is read from the af_dp entry; if it is missing or empty, the pending
                // link is left unchanged.
                String link = attribution == null ? null : attribution.get("af_dp");
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                pendingDeepLink = link;
                if (CnmcLogin.checkSessionValid()) {
                    openPendingDeepLink();
                }
            }
        }, MilavanApplication.getInstance());
        // Called after init, so the conversion listener is already registered when the SDK starts.
        AppsFlyerLib.getInstance().start(MilavanApplication.getInstance());
    }

    public static void logEvent(String eventName, Map<String, Object> eventValues) {
        try {
            // Failures are logged and not rethrown, so callers need no handling of their own.
            AppsFlyerLib.getInstance().logEvent(MilavanApplication.getInstance(), eventName, eventValues);
        } catch (Exception e) {
            MilavanLogger.e(TAG, "logEvent " + eventName, e);
        }
    }

    /** Opens the deep link kept from an attributed app open, once. */
    public static void openPendingDeepLink() {
        // The link is read and cleared before routing, so a second call finds nothing and each
        // link is opened once.
        String link = pendingDeepLink;
        pendingDeepLink = null;
        if (!TextUtils.isEmpty(link)) {
            Router.from(MilavanApplication.getInstance()).toUri(link);
        }
    }
}
