/*
 * Extends the ads bean with two public fields: a head image URL and a deprecated JSON config
 * string.
 */
package com.milavan.wireless.homepage.mvvm.data;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * POJO
 */
public class HomePageLoginBean extends BaseAdsBean {
    public String headImageURL;

    @Deprecated
    public String jsonConfig;
}
