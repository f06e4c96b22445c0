/*
 * Frame layout that clips its children to rounded corners. dispatchDraw hands the normal child
 * drawing to RoundCornerHelper.drawClipped as a Runnable, so the children are drawn inside the
 * helper's clip. Every constructor chains to the three-argument one, which creates the helper
 * before any radius call.
 */
package com.taobao.android.abilitykit.ability.pop.render.container.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taobao.android.abilitykit.ability.pop.render.util.RoundCornerHelper;

public class AKPopRoundCornerFrameLayout extends FrameLayout {
    private RoundCornerHelper mRoundCornerHelper;

    public AKPopRoundCornerFrameLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // The helper runs this Runnable to draw the children.
        this.mRoundCornerHelper.drawClipped(canvas, new Runnable() {
            @Override
            public void run() {
                AKPopRoundCornerFrameLayout.super.dispatchDraw(canvas);
            }
        });
    }

    public void setRadius(float radius) {
        setRadius(radius, radius, radius, radius);
    }

    public AKPopRoundCornerFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Corners go clockwise from the top left; the one-argument overload gives all four the same
     * value.
     */
    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.mRoundCornerHelper.setRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    public AKPopRoundCornerFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mRoundCornerHelper = new RoundCornerHelper(this);
    }
}
