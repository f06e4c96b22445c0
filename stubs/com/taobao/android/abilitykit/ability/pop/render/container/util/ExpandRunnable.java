// Stand-in for AbilityKit's end-of-animation step (com.taobao.android.abilitykit.ability.pop.render.container.util.ExpandRunnable):
// once the expand animation ends, the gesture is in its expanded state (1) and its callback is told.
package com.taobao.android.abilitykit.ability.pop.render.container.util;

final class ExpandRunnable implements Runnable {
    private final AKPopRenderContainerVerticalGesture gesture;
    private final AKPopRoundCornerFrameLayout layout;

    ExpandRunnable(AKPopRenderContainerVerticalGesture gesture, AKPopRoundCornerFrameLayout layout) {
        this.gesture = gesture;
        this.layout = layout;
    }

    @Override
    public void run() {
        gesture.setState(1);
        gesture.mCallback.onExpanded(layout);
    }
}
