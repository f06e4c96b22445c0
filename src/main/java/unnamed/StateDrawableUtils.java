package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class StateDrawableUtils {
    public static final int[] CHECKED_STATE = new int[]{android.R.attr.state_checked};

    /**
     * 创建形状Drawable（矩形框）
     * @param i_width   边线宽度
     * @param i_color   边线颜色
     * @param i_radius  圆角半径
     * @param i_bgColor 背景颜色
     * @param minWidth  宽度
     * @param minHeight 高度
     * @return 构建后的形状Drawable
     */
    public static GradientDrawable createShape(int i_width, int i_color, int i_radius, int i_bgColor, int minWidth, int minHeight) {
        // Sizes and radius are in pixels. setSize only sets the drawable's intrinsic size.
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(i_width, i_color);
        gd.setCornerRadius(i_radius);
        gd.setColor(i_bgColor);
        gd.setSize(minWidth, minHeight);
        return gd;
    }

    /**
     * 创建复选框的背景选择器
     * @param i_checked_false    选中时未禁用的Drawable
     * @param i_unchecked_false  未选中时未禁用的Drawable
     * @param i_checked_true     选中时已禁用的Drawable
     * @param i_unchecked_true   未选中时已禁用的Drawable
     * @return 构建好的状态选择器
     */
    public static StateListDrawable buildCheckedSelector(Drawable i_checked_false, Drawable i_unchecked_false, Drawable i_checked_true, Drawable i_unchecked_true) {
        // A StateListDrawable uses the first state set that matches, in the order added. The
        // disabled entries must come before the plain checked and unchecked ones, or they would
        // never be chosen. The javadoc's "true"/"false" means disabled/enabled.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked, -android.R.attr.state_enabled}, i_checked_true);
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked, -android.R.attr.state_enabled}, i_unchecked_true);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, i_checked_false);
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, i_unchecked_false);
        return stateListDrawable;
    }

    /**
     * 创建单一状态的选择器
     * @param i_selected 指定状态下的Drawable
     * @param i_default  默认状态的Drawable
     * @param i_state    指定的状态值
     * @return 构建好的状态选择器
     */
    public static StateListDrawable createStateSelector(Drawable i_selected, Drawable i_default, int[] i_state) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(i_state, i_selected);
        // The empty state set matches every state, so it must be added last as the fallback.
        stateListDrawable.addState(new int[]{}, i_default);
        return stateListDrawable;
    }
}
