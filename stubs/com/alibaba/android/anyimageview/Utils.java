// Stand-in for the AnyImageView library's helpers: maps the library's scale-type numbers (the order
// of Fresco's own XML scale types) to Fresco's ScaleType.
package com.alibaba.android.anyimageview;

import com.facebook.drawee.drawable.ScalingUtils;

public class Utils {
    private static final ScalingUtils.ScaleType[] SCALE_TYPES = {
            ScalingUtils.ScaleType.FIT_XY, ScalingUtils.ScaleType.FIT_START, ScalingUtils.ScaleType.FIT_CENTER,
            ScalingUtils.ScaleType.FIT_END, ScalingUtils.ScaleType.CENTER, ScalingUtils.ScaleType.CENTER_INSIDE,
            ScalingUtils.ScaleType.CENTER_CROP, ScalingUtils.ScaleType.FOCUS_CROP, ScalingUtils.ScaleType.FIT_BOTTOM_START};

    public static ScalingUtils.ScaleType convert2FrescoScaleType(int scaleType) {
        return scaleType >= 0 && scaleType < SCALE_TYPES.length ? SCALE_TYPES[scaleType] : null;
    }
}
