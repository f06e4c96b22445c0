package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds the rounded-rectangle backgrounds that DynamicLayoutUtils puts behind dynamic cells.
 */
public class DrawableUtil {

    /**
     * @param fillColor   background colour
     * @param strokeColor border colour
     * @param strokeWidth border width in px
     * @param radii       corner radii in px: left-top, right-top, right-bottom, left-bottom
     */
    public static Drawable createRoundDrawable(int fillColor, int strokeColor, int strokeWidth, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        float[] corners = new float[8];
        for (int i = 0; i < 4 && radii != null && i < radii.length; i++) {
            corners[2 * i] = radii[i];
            corners[2 * i + 1] = radii[i];
        }
        drawable.setCornerRadii(corners);
        return drawable;
    }
}
