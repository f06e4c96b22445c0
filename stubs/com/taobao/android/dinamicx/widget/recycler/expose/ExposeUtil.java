// Stand-in for DinamicX's exposure helper: whether a view shows at least (or less than) a share of
// its area on screen.
package com.taobao.android.dinamicx.widget.recycler.expose;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

public class ExposeUtil {
    private static float visibleShare(View v) {
        if (v == null || !v.isShown() || v.getWidth() <= 0 || v.getHeight() <= 0) {
            return 0f;
        }
        Rect rect = new Rect();
        if (!v.getLocalVisibleRect(rect)) {
            return 0f;
        }
        return (float) rect.width() * rect.height() / ((float) v.getWidth() * v.getHeight());
    }

    public static boolean isVisible(View v, float percent) {
        float share = visibleShare(v);
        return share > 0f && share >= percent;
    }

    public static boolean isInvisible(View v, float percent) {
        return visibleShare(v) < percent;
    }

    public static void logError(String message) {
        Log.e("DXExpose", message);
    }
}
