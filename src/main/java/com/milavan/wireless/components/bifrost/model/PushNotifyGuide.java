/*
 * Extends BaseAdsBean with one extra field, an index content string.
 */
package com.milavan.wireless.components.bifrost.model;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class PushNotifyGuide extends BaseAdsBean {

    public String indexContent;
}
