package com.milavan.wireless;

/**
 * One handle on the global-site state and on the resource centre's remote config, both of which
 * the app's services (ServiceLocator) hold.
 */
public class GlobalBizHolder {
    private static final GlobalBizHolder INSTANCE = new GlobalBizHolder();

    public static GlobalBizHolder getInstance() {
        return INSTANCE;
    }

    private GlobalBizHolder() {
    }

    /** True while the user is in the global (cross-border) business. */
    public boolean isInGlobalBiz() {
        // Asked of the service on every call, so the answer is never cached here.
        return ServiceLocator.INSTANCE.getGlobalBizService().isInGlobalBiz();
    }

    /** Asks the resource centre to fetch its remote config, once per process. */
    public void getRemoteConfigOnce() {
        // Every call is passed on; keeping the fetch to once is up to the resource service.
        ServiceLocator.INSTANCE.getResource().getRemoteConfigOnce();
    }
}
