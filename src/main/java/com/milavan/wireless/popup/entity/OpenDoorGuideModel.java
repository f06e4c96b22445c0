/*
 * Data holder of four public Strings for an open-door guide, extending BaseAdsBean.
 */
package com.milavan.wireless.popup.entity;

import android.annotation.SuppressLint;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * Silences lint's missing-CREATOR warning, since this class declares no CREATOR of its own.
 */
@SuppressLint("ParcelCreator")
public class OpenDoorGuideModel extends BaseAdsBean {
    public String pic_url;
    public String link_url;
    public String main_text;
    public String sub_text;
}
