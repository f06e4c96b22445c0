package com.milavan.wireless.global.cnb;

import com.milavan.wireless.cnb_interface.biz.cnb_global.ICNBGlobalService;

/**
 * The global-business service that the service manifest (Cnintlandroid_biz_globalCNService$$) names
 * for ICNBGlobalService. Nothing in the app turns the global business on, so the app runs its own
 * (oversea) business; the global home's route and proxy key are read only inside the global
 * business, and the tree names neither, so they stay null.
 */
public class CNBGlobalService implements ICNBGlobalService {

    @Override
    public boolean isInGlobalBiz() {
        return false;
    }

    @Override
    public String getGlobalHomeActivityRouterUrl() {
        return null;
    }

    @Override
    public String getGlobalHomeActivityProxyKey() {
        return null;
    }
}
