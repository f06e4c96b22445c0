package com.milavan.wireless.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts between dp, sp, px and "ap" (the 375-wide design unit of the dynamic templates) with
 * the display's real metrics, and reads the screen, status bar and navigation bar sizes.
 */
public class DensityUtil {
    /** Width of the design canvas that "ap" values are given on. */
    private static final float DESIGN_WIDTH = 375f;

    public static DisplayMetrics getScreenMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    private static float density(Context context) {
        return (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * density(context) + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / density(context) + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, res.getDisplayMetrics()) + 0.5f);
    }

    public static int ap2px(float ap) {
        return Math.round(ap * getScreenMetrics().widthPixels / DESIGN_WIDTH);
    }

    public static int px2ap(float px) {
        return Math.round(px * DESIGN_WIDTH / getScreenMetrics().widthPixels);
    }

    /** The given share of the screen's height, in px. */
    public static int getScreenPercentHeight(float percent) {
        return (int) (getScreenMetrics().heightPixels * percent);
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    /** Whether the system shows a navigation bar (the framework's config says so). */
    public static boolean isNavigationBarShow(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    private static int dimen(Context context, String name) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
