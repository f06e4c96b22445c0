package com.milavan.wireless.cnb_interface.biz.cnb_global;

import com.milavan.wireless.cnb_interface.ICNBService;

/**
 * The global-site business: whether the app runs it, and its home screen.
 */
public interface ICNBGlobalService extends ICNBService {

    boolean isInGlobalBiz();

    /**
     * Together with the proxy key, names the global home screen.
     */
    String getGlobalHomeActivityRouterUrl();

    String getGlobalHomeActivityProxyKey();
}
