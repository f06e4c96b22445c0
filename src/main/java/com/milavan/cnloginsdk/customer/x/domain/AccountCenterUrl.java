package com.milavan.cnloginsdk.customer.x.domain;

public class AccountCenterUrl {
    /**
     * Filled by fastjson from the reply's data text in modifyMobileInner.
     */
    private String h5Url;

    public String getH5Url() { return h5Url; }
    public void setH5Url(String h5Url) { this.h5Url = h5Url; }
}
