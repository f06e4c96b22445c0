/*
 * Declares the contract for a pop-up container. onCreateView builds the content area without
 * showing it and returns its ViewGroup. show displays that content later, changeSize resizes it,
 * and doDismissAnimation runs the exit animation. The Callback given to onCreateView is there to
 * report when the dismiss animation ends.
 */
package com.taobao.android.abilitykit.ability.pop.render;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.abilitykit.ability.pop.model.PopParams;

public interface IAKPopContainer<PARAMS extends PopParams, ABILITY_CONTEXT extends AbilityContext> {

    interface Callback {
        void onDismissAnimationEnd();
    }

    /**
     * 交给容器完成动画,内容区实际好消失
     */
    void doDismissAnimation();

    void show();

    void changeSize(float width, float height);

    /**
     * 容器创建内容区，不立即show
     *
     * @return                默认视图对应的ViewGroup
     */
    ViewGroup onCreateView(@NonNull ABILITY_CONTEXT context,
                           @NonNull PARAMS params,
                           @Nullable View contentView,
                           Callback callback,
                           IAKPopRender<PARAMS, ABILITY_CONTEXT> popFree);

}
