/*
 * A FrameLayout that clips its drawing to rounded corners and can hand its touch handling to a
 * pluggable IGestureHandler. dispatchDraw passes the normal child drawing as a Runnable to
 * RoundCornerHelper, which draws it clipped with the radii given to setRadius. When no handler is
 * set, touch events fall back to FrameLayout's default handling.
 */
package com.taobao.android.abilitykit.ability.pop.render.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class AKGestureRoundCornerFrameLayout extends FrameLayout {

    public AKGestureRoundCornerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public AKGestureRoundCornerFrameLayout(Context context) {
        this(context, null);
    }

    public AKGestureRoundCornerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Owned by this view. setRadius stores corner radii here and dispatchDraw draws through it.
     */
    private RoundCornerHelper roundCornerHelper = new RoundCornerHelper(this);

    public void setRadius(final float radius) {
        setRadius(radius, radius, radius, radius);
    }

    /**
     * Radii go clockwise from the top-left corner, e.g. setRadius(16, 16, 0, 0) rounds only the
     * top edge.
     */
    public void setRadius(final float topLeft, final float topRight, final float bottomRight, final float bottomLeft) {
        roundCornerHelper.setRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // Child drawing is wrapped in a Runnable so the helper decides when super.dispatchDraw
        // runs relative to its clip.
        roundCornerHelper.drawClipped(canvas, new Runnable() {
            @Override
            public void run() {
                AKGestureRoundCornerFrameLayout.super.dispatchDraw(canvas);
            }
        });
    }

    private IGestureHandler gestureHandler;

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // With a handler set, its answer alone decides interception and FrameLayout's own logic is
        // skipped.
        return gestureHandler != null ? gestureHandler.onInterceptTouchEvent(event, this) : super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return gestureHandler != null ? gestureHandler.onTouchEvent(event, this) : super.onTouchEvent(event);
    }

    /**
     * Passing null restores the default FrameLayout touch behaviour.
     */
    public void setGestureHandler(IGestureHandler gestureHandler) {
        this.gestureHandler = gestureHandler;
    }
}
