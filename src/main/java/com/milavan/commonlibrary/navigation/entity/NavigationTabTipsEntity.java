/*
 * Ad bean extended with a tab key, a tips URL and whether clicking dismisses the tip.
 */
package com.milavan.commonlibrary.navigation.entity;

import android.support.annotation.Keep;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

@Keep
public class NavigationTabTipsEntity extends BaseAdsBean {

    public String key;
    public String tipsUrl;
    public boolean dismissWhenClick;

}
