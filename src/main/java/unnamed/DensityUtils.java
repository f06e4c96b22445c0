package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

/**
 * Sizes for the dynamic (DinamicX / vlayout) views: dp to px with the display's real metrics,
 * sizes given as text ("12", "12dp", "12np", "12px"), the screen size, and the default measure
 * specs (exactly the screen's width; unbounded height).
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // A null context falls back to the system resources' metrics.
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        // +0.5 rounds to nearest: 10dp at density 2.75 is 27.5, which gives 28.
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }

    /** A size given as text, in px; "px" values are taken as they are, others are dp. */
    public static int parseSize(Context context, String size, int defaultValue) {
        if (TextUtils.isEmpty(size)) {
            return defaultValue;
        }
        String value = size.trim().toLowerCase();
        boolean px = value.endsWith("px");
        // All four suffixes are two letters, so one cut strips any of them; "ap" is read as dp
        // too.
        if (px || value.endsWith("dp") || value.endsWith("np") || value.endsWith("ap")) {
            value = value.substring(0, value.length() - 2).trim();
        }
        try {
            float number = Float.parseFloat(value);
            // "12px" gives 12 (a fraction is cut, so "12.7px" gives 12); "12dp" at density 3 gives
            // 36.
            return px ? (int) number : dip2px(context, number);
        } catch (NumberFormatException e) {
            // Other suffixes, such as "12sp", fail to parse and give the default.
            return defaultValue;
        }
    }

    public static int getScreenWidth() {
        // Always the system metrics, whatever context the caller has.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getDefaultWidthSpec() {
        return View.MeasureSpec.makeMeasureSpec(getScreenWidth(), View.MeasureSpec.EXACTLY);
    }

    public static int getDefaultHeightSpec() {
        // UNSPECIFIED ignores the size 0 and lets the child choose its own height.
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    public static int defaultWidthSpec() {
        return getDefaultWidthSpec();
    }

    public static int defaultHeightSpec() {
        return getDefaultHeightSpec();
    }
}
