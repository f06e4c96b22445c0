/*
 * Sets up the login SDK from one CnmcConfigInfo. It picks the environment, chooses an app
 * provider, gives the SDK a main-thread handler, initialises it, registers its login receiver and,
 * when a tenant is set, copies a login filter under the tenant's id. The accepted info is kept in
 * a volatile static field. A non-null value there is what lets configLoginApprearanceExtensions
 * apply screens at once.
 */
package com.milavan.cnloginsdk.customer.sdk.config;

import android.os.Handler;
import android.os.Looper;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmcEnvEnum;

/**
 * Starts the member SDK: the login SDK in the chosen environment with the host's app description,
 * and its login filter (which turns a base sign-in into a member session) for the chosen tenant.
 */
public class CnmcConfig {
    /** The site the login SDK registers its login filter under. */
    private static final int LOGIN_SDK_SITE = 21;

    private static volatile CnmcConfigInfo configInfo;

    public static CnmcConfigInfo getConfigInfo() {
        return configInfo;
    }

    public static void init(CnmcConfigInfo info) {
        // A null info or context leaves the earlier config and SDK state as they were.
        if (info == null || info.getContext() == null) {
            return;
        }
        configInfo = info;
        CnmcEnvEnum env = info.getEnvEnum();
        // DEV maps to DAILY and PRE to PREPARE; any other value, null included, gives ONLINE.
        CNSDKConfig.setEnvironment(env == CnmcEnvEnum.DEV ? CNEvnEnum.DAILY
                : env == CnmcEnvEnum.PRE ? CNEvnEnum.PREPARE : CNEvnEnum.ONLINE);
        CnmcDefaultAppProvider provider = info.getAppProvider();
        if (provider == null) {
            // Init run again without a provider keeps the one in place.
            provider = DataProviderFactory.getDataProvider() instanceof CnmcDefaultAppProvider
                    ? (CnmcDefaultAppProvider) DataProviderFactory.getDataProvider() : new CnmcDefaultAppProvider();
        }
        // The login SDK answers its callers on this handler (MtopCNRequest's results among them).
        CNSDKConfig.setMainHandler(new Handler(Looper.getMainLooper()));
        CNSDKConfig.init(info.getContext(), info.getTtid(), info.getProductVersion(), provider);
        // The login SDK hears the base sign-in's results through its receiver; one at a time.
        CNSDKConfig.unregisterLoginReceiver(info.getContext());
        CNSDKConfig.registerLoginReceiver(info.getContext());
        if (info.getTenant() != null) {
            // The tenant's id gets the same filter object that the SDK holds for LOGIN_SDK_SITE,
            // so both keys share one filter.
            AliUserLogin.setLoginFilter(info.getTenant().getTenantId(), AliUserLogin.getLoginFilter(LOGIN_SDK_SITE));
        }
    }

    /**
     * The host's login screens. The app configures them after init, so once the SDK has started
     * they are put in place at once (unset ones filled with the SDK's CN screens), as init would.
     */
    public static void configLoginApprearanceExtensions(LoginApprearanceExtensions extensions) {
        CNSDKConfig.setLoginAppreanceExtions(extensions);
        if (configInfo != null) {
            CNSDKConfig.applyLoginAppearance(extensions);
        }
    }
}
