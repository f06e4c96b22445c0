/*
 * Converts color strings to Android color ints and uses them to paint views and to build the home
 * screen's layered background. Both setViewColor and createHomeBackGround go through
 * getAndroidColor, which returns 0 for missing or unparsable input.
 */
package com.milavan.wireless.global.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextUtils;
import android.view.View;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.StringUtil;

public class HomeColorUtils {

    /**
     * Accepts "0x", "#" or bare hex forms: "0xFF3366" becomes "#FF3366", and "FF3366" gets a "#"
     * prefix before Color.parseColor. Empty input and any parse exception both return 0.
     */
    public static int getAndroidColor(String colorStr){
        try {
            if (StringUtil.isEmpty(colorStr))
                return 0;
            if (colorStr.startsWith("0x"))
                colorStr = colorStr.replace("0x", "#");
            if (colorStr.startsWith("#"))
                return Color.parseColor(colorStr);
            return Color.parseColor("#" + colorStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 设置视图背景色
     */
    public static void setViewColor(View view, String colorHexStr, int defaultColor) {
        if (view == null) {
            return;
        }
        // An empty string falls back to defaultColor, but an unparsable one leaves the current
        // background untouched and only logs.
        if (TextUtils.isEmpty(colorHexStr)) {
            view.setBackgroundColor(defaultColor);
        } else {
            int color = getAndroidColor(colorHexStr);
            if (color != 0) {
                view.setBackgroundColor(color);
            } else {
                MilavanLogger.e("setViewColor", "设置view色值错误："+ colorHexStr);
            }
        }
    }

    public static Drawable createHomeBackGround(Activity activity, int headerHeight, String topColor, String bottomColor) {
        if(TextUtils.isEmpty(topColor)) {
            topColor="#D9E8FF";
        }
        if(TextUtils.isEmpty(bottomColor)) {
            bottomColor="#F0F3F7";
        }
        // Total height is the window's visible frame, or the screen height when there is no
        // activity, plus headerHeight. The layer insets below are measured against this value.
        int height;
        if(activity!=null){
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getRootView().getWindowVisibleDisplayFrame(rect);
            height=rect.height();
        }else {
            height= DensityUtil.getScreenMetrics().heightPixels;
        }
        height+=headerHeight;
        int topHeight=142;
        int centerHeight=138;
        int topHeight2=DensityUtil.dip2px(activity,topHeight);
        int centerHeight2=DensityUtil.dip2px(activity,centerHeight);
        ShapeDrawable shapeDrawableTop = new ShapeDrawable(new RectShape());
        shapeDrawableTop.getPaint().setColor(getAndroidColor(topColor));
        GradientDrawable shapeDrawableCenter2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[]{getAndroidColor(topColor),getAndroidColor(bottomColor)});
        shapeDrawableCenter2.setShape(GradientDrawable.RECTANGLE);
        ShapeDrawable shapeDrawableBottom = new ShapeDrawable(new RectShape());
        shapeDrawableBottom.getPaint().setColor(getAndroidColor(bottomColor));
        Drawable[] drawables = new Drawable[]{shapeDrawableTop, shapeDrawableCenter2,shapeDrawableBottom};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // The insets stack three bands: a solid top color over the first 142dp, a top-to-bottom
        // gradient over the next 138dp, and the solid bottom color for the rest. With 142dp and
        // 138dp converting to 426px and 414px and a height of 2000px, layer 0 has a bottom inset
        // of 1574, layer 1 spans 426 to 840, and layer 2 starts at 840.
        layerDrawable.setLayerInset(0,0,0,0, height-topHeight2);
        layerDrawable.setLayerInset(1,0,topHeight2,0,height-topHeight2-centerHeight2);
        layerDrawable.setLayerInset(2,0,topHeight2+centerHeight2,0,0);
        return layerDrawable;
    }
}
