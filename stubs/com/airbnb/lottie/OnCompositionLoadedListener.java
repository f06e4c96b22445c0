// Stand-in for Lottie's OnCompositionLoadedListener: told when an animation's JSON is parsed.
package com.airbnb.lottie;

public interface OnCompositionLoadedListener {
    void onCompositionLoaded(LottieComposition composition);
}
