package com.milavan.wireless.cnb_interface.cnb_resource.listener;

import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;

/** Told when a page's resource config changed and the page must refresh at once. */
public interface ConfigRefreshListener {
    /**
     * configItem is the new config the page should reload with.
     */
    void onForceRefresh(CNResourceConfigItem configItem);
}
