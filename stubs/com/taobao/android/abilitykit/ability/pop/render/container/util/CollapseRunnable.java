// Stand-in for AbilityKit's end-of-animation step (com.taobao.android.abilitykit.ability.pop.render.container.util.CollapseRunnable):
// once the collapse animation ends, the gesture is in its collapsed state (3) and its callback is told.
package com.taobao.android.abilitykit.ability.pop.render.container.util;

final class CollapseRunnable implements Runnable {
    private final AKPopRenderContainerVerticalGesture gesture;
    private final AKPopRoundCornerFrameLayout layout;

    CollapseRunnable(AKPopRenderContainerVerticalGesture gesture, AKPopRoundCornerFrameLayout layout) {
        this.gesture = gesture;
        this.layout = layout;
    }

    @Override
    public void run() {
        gesture.setState(3);
        gesture.mCallback.onCollapsed(layout);
    }
}
