package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Builds the rounded-rectangle backgrounds that DynamicLayoutUtils puts behind dynamic cells.
 */
public class DrawableUtil {

    /**
     * The same background as GradientDrawableFactory's, with the corners in the cell layout's order.
     *
     * @param fillColor   background colour
     * @param strokeColor border colour
     * @param strokeWidth border width in px
     * @param radii       corner radii in px: left-top, right-top, right-bottom, left-bottom
     */
    public static Drawable createRoundDrawable(int fillColor, int strokeColor, int strokeWidth, float[] radii) {
        // The factory wants top-left, top-right, bottom-left, bottom-right, so the last two swap:
        // {1,2,3,4} is passed as {1,2,4,3}. radii needs at least four values.
        return GradientDrawableFactory.create(fillColor, strokeColor, strokeWidth,
                new float[]{radii[0], radii[1], radii[3], radii[2]});
    }
}
