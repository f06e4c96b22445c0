/*
 * Describes one tag on a package card and resolves its colors for display. Color strings come in
 * "0x" hex form and are parsed after that prefix is swapped for "#". An empty or unparsable value
 * falls back to the default the caller passes. Both getters first check the application's
 * dark-mode state and mostly return the default there.
 */
package com.milavan.wireless.global.main.fragment.home.entity;

import android.graphics.Color;
import android.text.TextUtils;

import com.milavan.log.Logger;
import com.milavan.wireless.AppEnvironment;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.ThemeModeHelper;

public class GlobalPackageTagItem implements Serializable, IMTOPDataObject {
    private static final String TAG = "PackageTagItem";
    public static final String TAG_TYPE_FILL = "Fill";
    public static final String TAG_TYPE_STROKE = "Stroke";
    public static final String TAG_TYPE_IMAGE = "Image";

    public String text;

    /**
     * 背景颜色 16进制，Fill 类型时设置
     */
    public String backgroundColor;
    /**
     * 文本颜色 16进制，Fill、Stroke 类型时设置
     */
    public String textColor;

    /**
     * Fill 实心形状，Stroke 圆圈，Image 图片
     */
    public String type;
    /**
     * 是否显示为小黄旗/绿旗
     */
    public String buttonMark;
    /**
     * 图片URL
     */
    public String imageUrl;


    /**
     * In dark mode the default wins unless textColor is exactly the literal checked below; that
     * value is then parsed normally. For example, in light mode the textColor "0x333333" becomes
     * parseColor("#333333"), and a malformed value is logged before the default is returned.
     */
    public int getTextColor(int defaultColor) {
        if (ThemeModeHelper.Companion.isDarkMode(AppEnvironment.Companion.getInstance().getApplication()) &&
                !TextUtils.equals("0x006EFF", textColor)){
            return defaultColor;
        }
        int ret = defaultColor;
        if (!TextUtils.isEmpty(textColor)) {
            try {
                ret = Color.parseColor(textColor.replace("0x", "#"));
            } catch (Throwable throwable) {
                Logger.e(TAG, "getTextColor error");
            }
        }
        return ret;
    }

    public int getBackgroundColor(int defaultColor) {

        // Unlike text color, dark mode always returns the default background, with no exceptions.
        if (ThemeModeHelper.Companion.isDarkMode(AppEnvironment.Companion.getInstance().getApplication())){
            return defaultColor;
        }
        int ret = defaultColor;
        if (!TextUtils.isEmpty(backgroundColor)) {
            try {
                ret = Color.parseColor(backgroundColor.replace("0x", "#"));
            } catch (Throwable throwable) {
                Logger.e(TAG, "getBackgroundColor error");
            }
        }
        return ret;
    }
}
