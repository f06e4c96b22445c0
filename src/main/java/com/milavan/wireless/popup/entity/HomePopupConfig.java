/*
 * Plain data holder for a home popup: texts, button labels, image, download and action URLs,
 * version name, praise-button texts and scores, all public Strings, serializable and extending
 * BaseAdsBean.
 */
package com.milavan.wireless.popup.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.io.Serializable;

public class HomePopupConfig extends BaseAdsBean implements Serializable {
    public String title;
    public String subTitle;
    public String confirmButtonContent;
    public String cancelButtonContent;
    public String image;
    public String type;
    public String downloadUrl;
    public String versionName;
    public String actionUrl;

    public String goodPraiseButtonText;
    public String badPraiseButtonText;

    public String commentsTips;
    public String defaultScore;
    public String praiseScore;
}
