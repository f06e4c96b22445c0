package com.milavan.wireless.homepage.view.util;

import android.app.Activity;
import android.text.TextUtils;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.utils.SharedPreUtils;

import unnamed.ConfigManager2;

/**
 * After the first login, the home page opens once the page that the "home" config names under
 * "first_startup_router_url". An empty value opens nothing and is asked again at the next login.
 */
public class RouterWhenFirstStartup {
    static final String CONFIG_KEY_URL = "first_startup_router_url";
    static final String ROUTED_FLAG = "first_startup_routed";
    private static final RouterWhenFirstStartup INSTANCE = new RouterWhenFirstStartup();

    public static RouterWhenFirstStartup getInstance() {
        return INSTANCE;
    }

    /** Routes unless the activity is already going away. */
    public void tryRoute(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        route(activity);
    }

    public void route(Activity activity) {
        // Once the flag is stored, no later call routes again for as long as the app's stored
        // preferences are kept.
        if (SharedPreUtils.getInstance().getBooleanStorage(ROUTED_FLAG, false)) {
            return;
        }
        String url = ConfigManager2.getInstance().getConfig("home", CONFIG_KEY_URL, "");
        // An empty value returns before the flag is saved, so the config is read again at the next
        // call.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The flag is saved before routing. A route that fails is therefore not tried again.
        SharedPreUtils.getInstance().saveStorage(ROUTED_FLAG, true);
        Router.from(activity).toUri(url);
    }
}
