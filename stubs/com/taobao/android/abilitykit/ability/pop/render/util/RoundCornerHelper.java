// Stand-in for AbilityKit's round-corner helper (com.taobao.android.abilitykit.ability.pop.render.util.RoundCornerHelper):
// clips what a view draws to its bounds with the given corner radii.
package com.taobao.android.abilitykit.ability.pop.render.util;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class RoundCornerHelper {
    private final View view;
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF bounds = new RectF();

    public RoundCornerHelper(View view) {
        this.view = view;
    }

    /** Corner radii clockwise from the top left. */
    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = corners[i];
            radii[2 * i + 1] = corners[i];
        }
        view.invalidate();
    }

    /** Runs draw inside a clip of the view's bounds with the corners rounded; unclipped when no corner is. */
    public void drawClipped(Canvas canvas, Runnable draw) {
        boolean rounded = false;
        for (float r : radii) {
            rounded |= r > 0;
        }
        if (!rounded) {
            draw.run();
            return;
        }
        int save = canvas.save();
        bounds.set(0, 0, view.getWidth(), view.getHeight());
        path.reset();
        path.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.clipPath(path);
        draw.run();
        canvas.restoreToCount(save);
    }
}
