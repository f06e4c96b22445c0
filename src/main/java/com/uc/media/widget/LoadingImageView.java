/*
 * Shows the loading bitmap and spins it without pause about its centre while the view itself is
 * visible. The rotation is built once, the first time either callback needs it, and kept in a
 * shared field. A visibility change starts or clears the spin. A size change restarts only a spin
 * that is already attached.
 */
package com.uc.media.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.uc.media.LoadingBitmaps;

public final class LoadingImageView extends ImageView {
    /**
     * Created on first need by either callback and reused after that, so both paths start the same
     * animation object.
     */
    private RotateAnimation spinAnimation;

    public LoadingImageView(Context context) {
        super(context);
        Bitmap loadingBitmap = LoadingBitmaps.getLoadingBitmap(context);
        setImageBitmap(loadingBitmap);
    }

    /**
     * Acts only when an animation is already attached, so a resize never starts the spin on a
     * hidden view whose animation was cleared.
     */
    @Override
    protected final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // Restart a running spin so it follows the new size
        if (getAnimation() != null) {
            if (getAnimation() != null) {
                clearAnimation();
            }
            if (getAnimation() == null) {
                if (spinAnimation == null) {
                    // One full turn every 2000 ms. With the linear interpolator the speed stays
                    // constant, e.g. 180 degrees after 1000 ms.
                    int durationMillis = 2000;
                    float start = 0f;
                    float end = 360f;
                    // RELATIVE_TO_SELF with 0.5 on both axes puts the pivot at the view's centre,
                    // worked out from its own width and height.
                    int pivotXType = RotateAnimation.RELATIVE_TO_SELF;
                    float pivotXValue = 0.5f;
                    int pivotYType = RotateAnimation.RELATIVE_TO_SELF;
                    float pivotYValue = 0.5f;
                    spinAnimation = new RotateAnimation(start, end, pivotXType, pivotXValue, pivotYType, pivotYValue);
                    Interpolator linearInterpolator = new LinearInterpolator();
                    spinAnimation.setInterpolator(linearInterpolator);
                    spinAnimation.setDuration(durationMillis);
                    // As a repeat count, -1 is Animation.INFINITE, so the turn repeats until
                    // clearAnimation is called.
                    int repeatCount = -1;
                    spinAnimation.setRepeatMode(repeatCount);
                    spinAnimation.setRepeatCount(repeatCount);
                }
                startAnimation(spinAnimation);
            }
        }
    }

    /**
     * The equals check limits this to changes of this view's own visibility; changes reported for
     * an ancestor are ignored. VISIBLE starts the spin unless one is attached, and INVISIBLE or
     * GONE clears it.
     */
    @Override
    protected final void onVisibilityChanged(View view, int i) {
        super.onVisibilityChanged(view, i);
        boolean equal = equals(view);
        if (!equal) {
            return;
        }
        if (i == View.VISIBLE) {
            if (getAnimation() == null) {
                if (spinAnimation == null) {
                    int durationMillis = 2000;
                    float start = 0f;
                    float end = 360f;
                    int pivotXType = RotateAnimation.RELATIVE_TO_SELF;
                    float pivotXValue = 0.5f;
                    int pivotYType = RotateAnimation.RELATIVE_TO_SELF;
                    float pivotYValue = 0.5f;
                    spinAnimation = new RotateAnimation(start, end, pivotXType, pivotXValue, pivotYType, pivotYValue);
                    Interpolator linearInterpolator = new LinearInterpolator();
                    spinAnimation.setInterpolator(linearInterpolator);
                    spinAnimation.setDuration(durationMillis);
                    int repeatCount = -1;
                    spinAnimation.setRepeatMode(repeatCount);
                    spinAnimation.setRepeatCount(repeatCount);
                }
                startAnimation(spinAnimation);
            }
        } else {
            if (getAnimation() != null) {
                clearAnimation();
            }
        }
    }
}
