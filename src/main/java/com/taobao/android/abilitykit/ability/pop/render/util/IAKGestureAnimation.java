/*
 * Performs the animated moves that AKVerticalGestureHandler requests, each with the release
 * velocity and an end Runnable. isAnimating lets the handler refuse new drags.
 */
package com.taobao.android.abilitykit.ability.pop.render.util;

import android.support.annotation.NonNull;
import android.view.View;

public interface IAKGestureAnimation {
    void updateLimitSize(int min, int max);

    void expand(@NonNull View child, float velocity, @NonNull Runnable onAnimationEnd);

    void collapse(@NonNull View child, float velocity, @NonNull Runnable onAnimationEnd);

    void close(@NonNull final View child, float velocity, @NonNull Runnable onAnimationEnd);

    void cancelAnimator();

    boolean isAnimating();
}
