package com.milavan.wireless.widget.view.roundcorner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose children (and, with clipBackground, its background) are clipped to a rounded
 * rectangle or a circle, with an optional stroke along the edge.
 */
public class RoundFrameLayout extends FrameLayout {
    private final Path mClipPath = new Path();
    private final RectF mBounds = new RectF();
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private boolean mRoundAsCircle;
    private boolean mClipBackground;
    private float mStrokeWidth;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        // With willNotDraw set, the parent calls dispatchDraw directly and skips draw(), so the
        // background clip and stroke would never run.
        setWillNotDraw(false);
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        mRoundAsCircle = roundAsCircle;
        invalidate();
    }

    public void setClipBackground(boolean clipBackground) {
        mClipBackground = clipBackground;
        invalidate();
    }

    public void setStrokeWidth(float width) {
        mStrokeWidth = width;
        mStrokePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setStrokeColor(int color) {
        mStrokePaint.setColor(color);
        invalidate();
    }

    /**
     * Rebuilt from the current size on each call, so a resize or new radius needs no extra step;
     * fields are reused to avoid allocations while drawing.
     */
    private Path clipPath() {
        mBounds.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        if (mRoundAsCircle) {
            // Centred circle with the shorter side as diameter: a 100x60 view gets radius 30.
            mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            mClipPath.addRoundRect(mBounds, mRadius, mRadius, Path.Direction.CW);
        }
        return mClipPath;
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are always clipped in dispatchDraw; the background is clipped only when asked.
        if (mClipBackground) {
            int save = canvas.save();
            canvas.clipPath(clipPath());
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
        // Drawn after restore, outside the clip, on top of the background and children.
        drawStroke(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath());
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    private void drawStroke(Canvas canvas) {
        // A width of 0 or less draws no stroke.
        if (mStrokeWidth <= 0) {
            return;
        }
        // A stroke is centred on its path; insetting by half its width keeps all of it inside the
        // view: width 4 insets 2.
        float inset = mStrokeWidth / 2f;
        if (mRoundAsCircle) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - inset, mStrokePaint);
        } else {
            RectF rect = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawRoundRect(rect, mRadius, mRadius, mStrokePaint);
        }
    }
}
