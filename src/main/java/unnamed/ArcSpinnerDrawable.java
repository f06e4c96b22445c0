/*
 * Draws a loading ring as one stroked arc that spins and alternately shrinks and grows. Two
 * ObjectAnimators write angle and sweepAngle through the Property objects, and each setter
 * invalidates, so draw() repaints from the latest angle, sweepAngle, sweepStart and reversed. Each
 * repeat of the sweep animator calls toggleSweep to switch phase. The arc is drawn in the
 * rectangle set by onBoundsChange.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Draws an arc.
 */
public class ArcSpinnerDrawable extends Drawable implements Animatable {

    private float mBorderWidth;

    /**
     * Degrees left open in the ring: for sweepAngle from 0 to 300 the drawn sweep stays between 30
     * and 330 in both phases.
     */
    private static final int ARC_GAP = 30;
    private static final int ROTATION_DURATION = 2000;
    private static final int SWEEP_DURATION = 600;

    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    private static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    private final RectF bounds = new RectF();

    /**
     * The current angle of rotation (refreshes on entire loop)
     */
    private float angle;

    /**
     * When false, the arc's end holds still relative to the rotation while its start moves
     * forward, so the arc shrinks. When true, its start holds and the arc grows.
     */
    private boolean reversed;

    /**
     * The current size of sweep (refreshes a single side of the loop)
     */
    private float sweepAngle;

    /**
     * Offset subtracted from angle. It moves on 60 degrees modulo 360 each time reversed turns
     * true, so 330 becomes 30.
     */
    private float sweepStart;

    /**
     * Bridge that lets rotateAnimator read and write angle; each write invalidates the drawable.
     */
    private Property<ArcSpinnerDrawable, Float> ANGLE_PROPERTY =
        new Property<ArcSpinnerDrawable, Float>(Float.class, "angle") {
            @Override
            public Float get(ArcSpinnerDrawable object) {
                return object.getAngle();
            }

            @Override
            public void set(ArcSpinnerDrawable object, Float value) {
                object.setAngle(value);
            }
        };

    private Property<ArcSpinnerDrawable, Float> ARC_PROPERTY =
        new Property<ArcSpinnerDrawable, Float>(Float.class, "arc") {
            @Override
            public Float get(ArcSpinnerDrawable object) {
                return object.getSweepAngle();
            }

            @Override
            public void set(ArcSpinnerDrawable object, Float value) {
                object.setSweepAngle(value);
            }
        };

    private ObjectAnimator rotateAnimator;
    private ObjectAnimator sweepAnimator;

    private boolean mRunning;

    private Paint mPaint;

    public ArcSpinnerDrawable(
        int color,
        float borderWidth) {
        mBorderWidth = borderWidth;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(borderWidth);
        mPaint.setColor(color);

        createAnimators();
    }

    @Override
    public void draw(Canvas canvas) {
        // Example: angle 90, sweepStart 0, sweepAngle 100. Not reversed gives start 190 and sweep
        // 230, ending at 60 mod 360. Reversed gives start 90 and sweep 130.
        float startAngle = angle - sweepStart;
        float sweepAngle = this.sweepAngle;

        if (!reversed) {
            startAngle += sweepAngle;
            sweepAngle = 360 - sweepAngle - ARC_GAP;
        } else {
            sweepAngle += ARC_GAP;
        }

        // useCenter false strokes only the curve, with no lines back to the centre.
        canvas.drawArc(bounds, startAngle, sweepAngle, false, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Only the stroke pixels are painted and the rest of the bounds stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    private void toggleSweep() {
        reversed = !reversed;

        if (reversed) {
            sweepStart = (sweepStart + 60) % 360;
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The stroke is centred on the path, so insetting by half its width plus half a pixel
        // keeps it inside the bounds: 0..100 with width 4 gives 2.5..97.5.
        this.bounds.left = bounds.left + mBorderWidth / 2f + .5f;
        this.bounds.right = bounds.right - mBorderWidth / 2f - .5f;
        this.bounds.top = bounds.top + mBorderWidth / 2f + .5f;
        this.bounds.bottom = bounds.bottom - mBorderWidth / 2f - .5f;
    }

    private void createAnimators() {
        // With one value given, the animator starts from the current angle, read through
        // ANGLE_PROPERTY, and turns linearly to 360 every 2 seconds without end.
        rotateAnimator = ObjectAnimator.ofFloat(this, ANGLE_PROPERTY, 360f);
        rotateAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        rotateAnimator.setDuration(ROTATION_DURATION);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        // Sweep animates toward 300 over 600 ms, decelerating. The phase switch between cycles
        // comes from the repeat listener below.
        sweepAnimator = ObjectAnimator.ofFloat(this, ARC_PROPERTY, 300f);
        sweepAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
        sweepAnimator.setDuration(SWEEP_DURATION);
        sweepAnimator.setRepeatMode(ObjectAnimator.RESTART);
        sweepAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        sweepAnimator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
            }

            @Override public void onAnimationEnd(Animator animation) {
            }

            @Override public void onAnimationCancel(Animator animation) {
            }

            @Override public void onAnimationRepeat(Animator animation) {
                toggleSweep();
            }
        });
    }

    @Override public void start() {
        // The mRunning check keeps a second start() from restarting both animators.
        if (isRunning()) return;
        mRunning = true;
        rotateAnimator.start();
        sweepAnimator.start();
        invalidateSelf();
    }

    @Override public void stop() {
        if (!isRunning()) return;
        mRunning = false;
        rotateAnimator.cancel();
        sweepAnimator.cancel();
        invalidateSelf();
    }

    @Override public boolean isRunning() {
        return mRunning;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidateSelf();
    }

    public float getAngle() {
        return this.angle;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidateSelf();
    }

    public float getSweepAngle() {
        return this.sweepAngle;
    }

    public void setRingColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    public void setBorderWidth(float borderWidth) {
        mPaint.setStrokeWidth(borderWidth);
        invalidateSelf();
    }
}
