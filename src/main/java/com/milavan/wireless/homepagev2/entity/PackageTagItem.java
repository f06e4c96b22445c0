/*
 * Tag on a package cell with text, colours, an image URL, a type string, a button mark, and three
 * TAG_TYPE constants for comparing types. Both colour getters turn the stored hex strings into
 * Android colour ints. They return the caller's default when a feature gate is on, when the string
 * is empty, or when parsing throws.
 */
package com.milavan.wireless.homepagev2.entity;

import android.graphics.Color;
import android.text.TextUtils;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ServiceLocator;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.ContextFeatureGate;

public class PackageTagItem implements Serializable, IMTOPDataObject {
    private static final String TAG = "PackageTagItem";

    /*
     Tag type
     */
    public static final String TAG_TYPE_IMAGE = "Image";

    public static final String TAG_TYPE_FILL = "Fill";

    public static final String TAG_TYPE_STROKE = "Stroke";

    public String text;

    public String textColor;

    public String backgroundColor;

    public String imageUrl;

    public String type;

    public String buttonMark;

    /**
     * With the gate on, only the exact string 0x006EFF is still parsed and any other value returns
     * the default. Otherwise each 0x becomes #, so 0xFF5000 parses as #FF5000, and a bad string is
     * logged and gives the default.
     */
    public int getTextColor(int defaultColor) {
        if (ContextFeatureGate.INSTANCE.isFeatureEnabled(ServiceLocator.INSTANCE.getEnv().getApplication())
                && !TextUtils.equals("0x006EFF", textColor)) {
            return defaultColor;
        }
        if (!TextUtils.isEmpty(textColor)) {
            try {
                return Color.parseColor(textColor.replace("0x", "#"));
            } catch (Throwable e) {
                MilavanLogger.e(TAG, "getTextColor error");
            }
        }
        return defaultColor;
    }

    /**
     * Unlike getTextColor, an enabled gate returns the default for every value with no exemption.
     * Otherwise the same 0x-to-# conversion and fallback apply.
     */
    public int getBackgroundColor(int defaultColor) {
        if (ContextFeatureGate.INSTANCE.isFeatureEnabled(ServiceLocator.INSTANCE.getEnv().getApplication())) {
            return defaultColor;
        }
        if (!TextUtils.isEmpty(backgroundColor)) {
            try {
                return Color.parseColor(backgroundColor.replace("0x", "#"));
            } catch (Throwable e) {
                MilavanLogger.e(TAG, "getBackgroundColor error");
            }
        }
        return defaultColor;
    }
}
