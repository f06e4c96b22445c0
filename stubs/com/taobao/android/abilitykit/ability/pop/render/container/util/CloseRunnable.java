// Stand-in for AbilityKit's end-of-animation step (com.taobao.android.abilitykit.ability.pop.render.container.util.CloseRunnable):
// once the close animation ends, the gesture is in its closed state (5) and its callback is told.
package com.taobao.android.abilitykit.ability.pop.render.container.util;

final class CloseRunnable implements Runnable {
    private final AKPopRenderContainerVerticalGesture gesture;
    private final AKPopRoundCornerFrameLayout layout;

    CloseRunnable(AKPopRenderContainerVerticalGesture gesture, AKPopRoundCornerFrameLayout layout) {
        this.gesture = gesture;
        this.layout = layout;
    }

    @Override
    public void run() {
        gesture.setState(5);
        gesture.mCallback.onClosed(layout);
    }
}
