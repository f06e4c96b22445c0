package com.milavan.wireless.global.cnb;

import com.milavan.wireless.cnb_interface.biz.cnb_global.ICNBGlobalService;
import com.milavan.wireless.global.main.GlobalHomeActivityProxy;
import com.milavan.wireless.homepage.view.activity.proxy.ActivityProxyManager;

/**
 * The global-business service that the service manifest (Cnintlandroid_biz_globalCNService$$) names
 * for ICNBGlobalService. Nothing in the app turns the global business on, so the app runs its own
 * (oversea) business. The global home's route is the one its page resource (GlobalHomePage) maps
 * to; its proxy, which gives it its tab fragments, is registered under the key named here when
 * the service is made.
 */
public class CNBGlobalService implements ICNBGlobalService {

    public CNBGlobalService() {
        // The proxy is registered in the constructor, so its key can be used only once the service
        // has been made.
        ActivityProxyManager.getInstance().registerProxy(GlobalHomeActivityProxy.KEY, new GlobalHomeActivityProxy());
    }

    @Override
    public boolean isInGlobalBiz() {
        // Always false, so callers stay on the app's own business.
        return false;
    }

    @Override
    public String getGlobalHomeActivityRouterUrl() {
        return "guoguo://go/home_page_global";
    }

    @Override
    public String getGlobalHomeActivityProxyKey() {
        // The same key the constructor registers under, so a lookup by it finds that proxy.
        return GlobalHomeActivityProxy.KEY;
    }
}
