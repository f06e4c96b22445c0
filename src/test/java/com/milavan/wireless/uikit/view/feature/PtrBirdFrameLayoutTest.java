/*
 * Drives the pull-to-refresh layout with synthetic touch streams and records what it reports:
 * animation names it asks for, each header position and each refresh start. setUp builds the
 * layout over a full-size text view and wires the callbacks and a handler that answers with the
 * canRefresh flag. It then measures and lays out the layout at 800 by 1200 so the refresh offset
 * is known before any pull. A pull is one down, ten evenly spaced moves and an up. The tests cover
 * a refresh and its reset, a short or refused pull, a tap during spring-back, and the second-floor
 * layout opening instead of refreshing.
 */
package com.milavan.wireless.uikit.view.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.header.BirdWithSecondFloorHeader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A list screen's pull-to-refresh layout pulled by touch: the header loads its animation, the list refreshes. */
@RunWith(RobolectricTestRunner.class)
public class PtrBirdFrameLayoutTest {
    private Activity activity;
    private PtrBirdFrameLayout frame;
    /**
     * Names passed to the header-animation loader, in the order asked.
     */
    private final List<String> animationsAsked = new ArrayList<>();
    /**
     * Every header offset reported by the position listener; the last entry is the current offset.
     */
    private final List<Integer> positions = new ArrayList<>();
    private int refreshes;
    /**
     * Read each time the handler is asked, so a test can refuse pulls partway through.
     */
    private boolean canRefresh = true;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new PtrBirdFrameLayout(activity);
        frame.addView(new TextView(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.setLoadHeadAnimationCallback(name -> {
            animationsAsked.add(name);
            // Every request gets the same minimal animation with no layers, so the header can load
            // it without any asset file.
            return "{\"v\":\"5.5.2\",\"ip\":0,\"op\":60,\"fr\":30,\"w\":100,\"h\":100,\"layers\":[]}";
        });
        frame.setUiPositionChangeListener((y, center) -> positions.add(y));
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout f, View content, View header) {
                return canRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                refreshes++;
            }
        });
        activity.setContentView(frame, new ViewGroup.LayoutParams(800, 1200));
        // Measured and laid out by hand so getOffsetToRefresh has a value before the first pull is
        // sized from it.
        frame.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 800, 1200);
    }

    private void pull(float distance) {
        pull(frame, distance);
    }

    private static void pull(ViewGroup frame, float distance) {
        // All events share the down time t, and the moves are 10 ms apart and reach the full
        // distance on the tenth; for distance 600 the y goes 100, 160, 220 up to 700, and the up
        // comes at 700 after 120 ms.
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
        for (int i = 1; i <= 10; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 400, 100 + distance * i / 10, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 400, 100 + distance, 0));
    }

    @Test
    public void pullPastTheLineRefreshesWithTheHeaderAnimation() {
        // A positive threshold is what makes the 600-pixel pull below count as past the line.
        assertTrue(frame.getOffsetToRefresh() > 0);
        pull(600);

        assertEquals(1, refreshes);
        assertTrue(frame.isRefreshing());
        assertEquals("pull_animation.json", animationsAsked.get(0));
        // While refreshing, the last reported offset stays beyond the threshold.
        assertTrue(positions.get(positions.size() - 1) > frame.getOffsetToRefresh());

        frame.refreshComplete();
        // A second of looper time lets the header spring back after refreshComplete, back to
        // offset 0 and the INIT status.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(PtrFrameLayout.PTR_STATUS_INIT, frame.getStatus());
        assertEquals(0, (int) positions.get(positions.size() - 1));
    }

    @Test
    public void shortPullOrRefusedPullDoesNotRefresh() {
        // Half the threshold: the pull is released below the line, so the header only springs
        // back.
        pull(frame.getOffsetToRefresh() / 2f);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, refreshes);
        assertEquals(PtrFrameLayout.PTR_STATUS_INIT, frame.getStatus());

        // With the handler refusing, a pull must not move the header at all, so no position may be
        // reported.
        canRefresh = false;
        positions.clear();
        pull(600);
        assertEquals(0, refreshes);
        assertTrue(positions.isEmpty());
        assertFalse(frame.isRefreshing());
    }

    @Test
    public void aTapWhileTheHeaderSpringsBackLetsItCloseAll() {
        pull(frame.getOffsetToRefresh() / 2f);
        long t = SystemClock.uptimeMillis();
        // A tap at y 300 right after a short pull, while the header may still be returning; after
        // a second of looper time it must rest at 0 and INIT instead of stopping partway.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 400, 300, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, (int) positions.get(positions.size() - 1));
        assertEquals(PtrFrameLayout.PTR_STATUS_INIT, frame.getStatus());
    }

    @Test
    public void theHomePagesLayoutOpensItsSecondFloorInsteadOfRefreshing() {
        // The header shows its cover in a drawee view: Fresco as the start's image job sets it up.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // Fresco must be initialized before the layout is built, because the header's drawee view
        // is created with the layout.
        Fresco.initialize(RuntimeEnvironment.getApplication());
        PtrBirdWithSecondFloorFrameLayout floors = new PtrBirdWithSecondFloorFrameLayout(activity);
        floors.addView(new TextView(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        floors.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout f, View content, View header) {
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                refreshes++;
            }
        });
        floors.setSecondFloorEnabled(true);
        // Second-floor ratio 2; the check after layout requires the second-floor offset to lie
        // beyond the refresh offset, so the long pull below crosses both.
        floors.setRatioOfHeaderHeightToSecondFloor(2f, 0);
        // The interceptor allows the second floor on every pull here.
        floors.setSecondFloorInterceptor(() -> true);
        List<Integer> tips = new ArrayList<>();
        floors.setShowCoverAdapter(new BirdWithSecondFloorHeader.IShowCoverAdapter() {
            @Override
            public void updateRefreshTip(int status, TextView textView) {
                tips.add(status);
            }

            @Override
            public void loadCover(ImageView imageView) {
            }
        });
        activity.setContentView(floors, new ViewGroup.LayoutParams(800, 1200));
        floors.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        floors.layout(0, 0, 800, 1200);
        assertTrue(floors.getSecondFloorOffset() > floors.getOffsetToRefresh());

        // 1000 pixels, from y 100 to 1100, still inside the 1200-pixel layout and past both
        // offsets.
        pull(floors, 1000);

        // No refresh starts, the header tells the tip adapter it reached the second-floor state,
        // and the layout is not refreshing.
        assertEquals(0, refreshes);
        assertTrue(tips.contains(BirdWithSecondFloorHeader.STATE_SECOND_FLOOR));
        assertFalse(floors.isRefreshing());
    }
}
