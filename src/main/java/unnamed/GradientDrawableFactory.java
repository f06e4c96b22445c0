package unnamed;

import android.graphics.drawable.GradientDrawable;

/**
 * Rounded-rectangle backgrounds of CubeX pages and sheets.
 */
public class GradientDrawableFactory {

    /**
     * @param radii corner radii in px: top-left, top-right, bottom-left, bottom-right
     */
    public static GradientDrawable create(int fillColor, int strokeColor, int strokeWidth, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        // radii must hold at least four values.
        float tl = radii[0], tr = radii[1], bl = radii[2], br = radii[3];
        // setCornerRadii takes x,y pairs clockwise from top-left, so bottom-right comes before
        // bottom-left: {1,2,3,4} becomes {1,1,2,2,4,4,3,3}.
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        return drawable;
    }
}
