/*
 * Holds the render and routing data for one bottom navigation tab: drawables or icon strings,
 * title, selection state, colors, margin and the URL it routes to. getActionUrlType classifies
 * actionUrl as H5 when URLUtils accepts it as a URL. getIdentify joins the six string fields into
 * one labeled string, leaving out drawables, colors and selection.
 */
package com.milavan.commonlibrary.navigation.entity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;

import com.milavan.wireless.utils.URLUtils;

import java.io.Serializable;

/**
 * @description 切换tab的数据类
 */

@Keep
public class NavigationTabRenderEntity implements Serializable {

    public static final String ACTION_TYPE_EMBED = "embed";
    public static final String ACTION_TYPE_FULLSCREEN = "fullScreen";

    public static final String TYPE_H5 = "H5";

    //普通状态Drawable对象
    public Drawable normalImgDrawable;
    //选中状态drawable对象
    public Drawable selectedImgDrawable;
    //切换tab的key
    public String key;
    //Tab底导Title
    public String title;
    //是否选中
    public boolean isSelected;

    public String normalIcon;
    public String selectedIcon;
    //路由url
    public String actionUrl;
    //actionUrl跳转类型 fullscreen:全屏，embed:内嵌
    public String actionType;

    public boolean showAnim;
    public int androidMarginBottom = 22;
    /**
     * Despite the Id suffix, this holds a packed ARGB color value parsed from hex, not a resource
     * id, and textColorId below does the same.
     */
    public int selectedTextColorId = Color.parseColor("#006eff");
    public int textColorId = Color.parseColor("#658295");

    public NavigationTabTipsEntity tipsEntity;

    /**
     * Returns TYPE_H5 when URLUtils.isURL accepts actionUrl and null otherwise, so callers must
     * handle a null type.
     */
    public String getActionUrlType() {
        if (URLUtils.isURL(actionUrl)) {
            return TYPE_H5;
        }
        return null;
    }

    public String getIdentify(){
        return "key='" + key + '\'' +
                ", title='" + title + '\'' +
                ", normalIcon='" + normalIcon + '\'' +
                ", selectedIcon='" + selectedIcon + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                ", actionType='" + actionType + '\'';
    }

    /**
     * Leaves the icon strings, action fields and tipsEntity null, while the colors and margin keep
     * their field defaults.
     */
    public NavigationTabRenderEntity(Drawable normalImgDrawable, Drawable selectedImgDrawable, String key, String title, boolean isSelected) {
        this.normalImgDrawable = normalImgDrawable;
        this.selectedImgDrawable = selectedImgDrawable;
        this.key = key;
        this.title = title;
        this.isSelected = isSelected;
    }

    /**
     * Leaves every reference field null and both flags false; only the margin and the two colors
     * get values.
     */
    public NavigationTabRenderEntity() {

    }
}
