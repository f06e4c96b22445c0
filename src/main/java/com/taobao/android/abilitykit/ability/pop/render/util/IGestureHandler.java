/*
 * Lets a layout delegate touch interception and handling. AKGestureRoundCornerFrameLayout passes
 * itself as viewWrapper.
 */
package com.taobao.android.abilitykit.ability.pop.render.util;

import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

public interface IGestureHandler {
    boolean onInterceptTouchEvent(@NonNull MotionEvent ev, @NonNull View viewWrapper);

    boolean onTouchEvent(@NonNull MotionEvent event, @NonNull View viewWrapper);
}
