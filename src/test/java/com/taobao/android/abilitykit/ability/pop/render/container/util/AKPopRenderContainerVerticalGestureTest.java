package com.taobao.android.abilitykit.ability.pop.render.container.util;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AKPopRenderContainerVerticalGestureTest {

    private final List<String> seen = new ArrayList<>();

    /** An animation that ends at once, so the gesture's end step runs straight away. */
    private final IAKPopRenderContainerGestureAnimation instantAnimation = new IAKPopRenderContainerGestureAnimation() {
        @Override public void cancelAnimator() { }
        // Each animation records its step and then runs the end callback at once, so seen lists
        // the animation before the callback it triggers.
        @Override public void close(AKPopRoundCornerFrameLayout layout, float v, Runnable end) { seen.add("close"); end.run(); }
        @Override public void collapse(AKPopRoundCornerFrameLayout layout, float v, Runnable end) { seen.add("collapse"); end.run(); }
        @Override public void expand(AKPopRoundCornerFrameLayout layout, float v, Runnable end) { seen.add("expand"); end.run(); }
        @Override public boolean isAnimating() { return false; }
        @Override public void updateLimitSize(int limitHeight, int maxHeight) { }
    };

    private final AKPopRenderContainerVerticalGesture.Callback callback = new AKPopRenderContainerVerticalGesture.Callback() {
        // The content never scrolls, so every vertical drag goes to the pop.
        @Override public boolean canContentViewScrollVertical(int direction) { return false; }
        @Override public boolean isAnimating() { return false; }
        @Override public boolean isPanEnabled() { return true; }
        @Override public void onClosed(AKPopRoundCornerFrameLayout layout) { seen.add("closed"); }
        @Override public void onCollapsed(AKPopRoundCornerFrameLayout layout) { seen.add("collapsed"); }
        @Override public void onExpanded(AKPopRoundCornerFrameLayout layout) { seen.add("expanded"); }
    };

    /**
     * The down time is 0, x is fixed at 10 and meta state is 0, so only y and the event time
     * change between events.
     */
    private static MotionEvent event(int action, long time, float y) {
        return MotionEvent.obtain(0, time, action, 10, y, 0);
    }

    /** A slow drag down by more than a tenth of the pop's height closes it; a short one only collapses it. */
    @Test
    public void dragDownPastATenthClosesThePop() {
        AKPopRoundCornerFrameLayout layout = new AKPopRoundCornerFrameLayout(RuntimeEnvironment.getApplication());
        AKPopRenderContainerVerticalGesture gesture = new AKPopRenderContainerVerticalGesture(callback, instantAnimation);
        // With both sizes at 1000, a tenth is 100 px.
        gesture.update(1000, 1000);

        gesture.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 100), layout);
        gesture.onTouchEvent(event(MotionEvent.ACTION_MOVE, 1000, 250), layout);
        // The release comes 1000 ms after the move at the same y, so it adds no further movement.
        gesture.onTouchEvent(event(MotionEvent.ACTION_UP, 2000, 250), layout);

        // The drag moved the layout by 250 - 100 = 150 px, over the 100 px tenth. The instant
        // animation leaves that translation in place.
        assertEquals(150f, layout.getTranslationY(), 0f);
        assertEquals("[close, closed]", seen.toString());

        seen.clear();
        // The layout is reused, so its translation is reset before the second drag.
        layout.setTranslationY(0);
        // A new gesture keeps state from the first drag out of the second.
        AKPopRenderContainerVerticalGesture shortDrag = new AKPopRenderContainerVerticalGesture(callback, instantAnimation);
        shortDrag.update(1000, 1000);
        shortDrag.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 100), layout);
        // This drag is 150 - 100 = 50 px, under the 100 px tenth.
        shortDrag.onTouchEvent(event(MotionEvent.ACTION_MOVE, 1000, 150), layout);
        shortDrag.onTouchEvent(event(MotionEvent.ACTION_UP, 2000, 150), layout);
        assertEquals("[collapse, collapsed]", seen.toString());
    }
}
