/*
 * Serializable popup-layer record with a biz id, action, action URL and a nested image holding one
 * URL; @Keep stops shrinking from stripping or renaming these classes.
 */
package com.milavan.wireless.popup.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class PopupLayerModel implements Serializable{
    public String bizId;
    public String actionUrl;
    public String action;
    public Image image;


    @Keep
    public static class Image implements Serializable{
        public String url;
    }
}
