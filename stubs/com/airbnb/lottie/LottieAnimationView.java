// Stand-in for Lottie's LottieAnimationView (the animation renderer is not rebuilt): an ImageView
// that holds the composition, the progress range to play and whether it plays; it draws no frames.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private LottieComposition composition;
    private RenderMode renderMode = RenderMode.AUTOMATIC;
    private String imageAssetsFolder;
    private ImageAssetDelegate imageAssetDelegate;
    private float minProgress = 0f;
    private float maxProgress = 1f;
    private boolean animating;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRenderMode(RenderMode renderMode) {
        this.renderMode = renderMode;
    }

    public void setImageAssetsFolder(String folder) {
        this.imageAssetsFolder = folder;
    }

    public void setImageAssetDelegate(ImageAssetDelegate delegate) {
        this.imageAssetDelegate = delegate;
    }

    public void setAnimationFromJson(String json) {
        setComposition(LottieComposition.parse(json));
    }

    public void setComposition(LottieComposition composition) {
        this.composition = composition;
    }

    public void setMinAndMaxProgress(float minProgress, float maxProgress) {
        this.minProgress = minProgress;
        this.maxProgress = maxProgress;
    }

    /** Plays only with a composition set, as the renderer has nothing to play without one. */
    public void playAnimation() {
        // Unlike Lottie, which plays once a composition arrives, a call made before setComposition
        // is dropped here.
        animating = composition != null;
    }

    public void cancelAnimation() {
        animating = false;
    }
}
