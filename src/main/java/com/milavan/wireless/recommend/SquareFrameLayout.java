/*
 * A FrameLayout that measures itself using the width's measure spec in both directions, so it
 * comes out square whenever the parent fixes its width.
 */
package com.milavan.wireless.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 正方形FrameLayout
 */
public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(final Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, an EXACTLY 320px width spec also becomes the height spec, giving 320x320;
        // with AT_MOST, the width only caps the height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
