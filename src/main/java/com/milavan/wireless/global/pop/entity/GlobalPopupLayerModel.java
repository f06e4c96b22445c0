/*
 * Serializable popup-layer data: a business id, an action and jump link, and a nested image
 * holding only a URL.
 */
package com.milavan.wireless.global.pop.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class GlobalPopupLayerModel implements Serializable {

    public String bizId;

    public String actionUrl;    //跳转链接
    public String action;
    public Image image;

    @Keep
    public static class Image implements Serializable{
        public String url;
    }
}
