package com.milavan.wireless.components.hybrid.model;

/** Parameters of the pull-refresh switch: true stops the page from being pulled to refresh. */
public class CNHybridPullRefreshFlagModel {
    /**
     * false, the default, leaves pull-to-refresh allowed.
     */
    public boolean couldNotPullRefreshFlag;
}
