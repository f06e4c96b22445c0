package com.milavan.wireless.utils;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.milavan.wireless.global.utils.HomeColorUtils;

/**
 * Colours that the JS home configuration sends as strings, applied to views. getAndroidColor and
 * setViewColor are HomeColorUtils's; this adds the left-to-right gradient background.
 */
public class CNJsResUtil extends HomeColorUtils {

    /**
     * Sets a left-to-right gradient of the two colours, sized width x height, as the view's
     * background; with either colour empty the view gets defaultColor.
     */
    public static void setViewGradientColor(View view, int width, int height, String startColor, String endColor, int defaultColor) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(startColor) || TextUtils.isEmpty(endColor)) {
            view.setBackgroundColor(defaultColor);
            return;
        }
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{getAndroidColor(startColor), getAndroidColor(endColor)});
        drawable.setSize(width, height);
        view.setBackground(drawable);
    }
}
