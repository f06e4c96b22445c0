package com.milavan.commonlibrary.router.manager;

import android.content.Context;

/**
 * Holds the app's router provider, set once at start by RouterComponent's "RouterManagerInit".
 */
public class RouterManager {

    private static RouterManager sInstance;

    private final Context mContext;
    private BaseRouterProvider mProvider;

    private RouterManager(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold on to an
        // activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context wins and later ones are ignored; synchronized so that two first
     * calls still create one instance.
     */
    public static synchronized RouterManager getInstantse(Context context) {
        if (sInstance == null) {
            sInstance = new RouterManager(context);
        }
        return sInstance;
    }

    public void init(BaseRouterProvider provider) {
        mProvider = provider;
    }

    /**
     * Null until init has been called.
     */
    public BaseRouterProvider getProvider() {
        return mProvider;
    }
}
