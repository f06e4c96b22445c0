package com.milavan.wireless.uikit.view.feature.callback;

/** Gives the refresh header the animation (its file path or JSON) of this name. */
public interface ILoadHeadAnimationCallback {
    /**
     * PtrClassicDefaultHeader passes the answer to Lottie as JSON. Null or empty counts as not
     * loaded.
     */
    String loadHeadAnimation(String animationName);
}
