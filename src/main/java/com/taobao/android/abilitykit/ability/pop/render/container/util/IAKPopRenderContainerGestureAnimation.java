/*
 * Animation contract for the vertical gesture. close, collapse and expand receive the layout, the
 * release velocity and a Runnable. isAnimating blocks new drags, and updateLimitSize receives the
 * heights from update.
 */
package com.taobao.android.abilitykit.ability.pop.render.container.util;

import android.support.annotation.NonNull;

public interface IAKPopRenderContainerGestureAnimation {
    void cancelAnimator();

    void close(@NonNull AKPopRoundCornerFrameLayout layout, float velocityY, @NonNull Runnable runnable);

    void collapse(@NonNull AKPopRoundCornerFrameLayout layout, float velocityY, @NonNull Runnable runnable);

    void expand(@NonNull AKPopRoundCornerFrameLayout layout, float velocityY, @NonNull Runnable runnable);

    boolean isAnimating();

    void updateLimitSize(int limitHeight, int maxHeight);
}
