/*
 * Holds one process-wide INavigationProxy in a lazily created singleton; getProxy returns null
 * until setProxy receives a non-null proxy, which hasProxy reports.
 */
package com.milavan.commonlibrary.navigation.proxy;

public class NavigationProxyManager {

    private INavigationProxy proxy;
    private static NavigationProxyManager INSTANCE;

    private NavigationProxyManager() {
    }

    /**
     * The second null check, made under the class lock, stops two threads that both passed the
     * first check from each creating an instance.
     */
    public static NavigationProxyManager getInstance() {
        if (INSTANCE == null) {
            synchronized (NavigationProxyManager.class) {
                if (INSTANCE == null)
                    INSTANCE = new NavigationProxyManager();
            }
        }
        return INSTANCE;
    }

    public void setProxy(INavigationProxy proxy) {
        this.proxy = proxy;
    }

    public INavigationProxy getProxy() {
        return proxy;
    }


    public boolean hasProxy() {
        return proxy != null;
    }
}
