// Stand-in for the over-scroll decor library's helper (me.everything overscroll). The served build of
// that library takes only androidx lists, and the app's lists are the support library's, so this
// gives a list the same bounce itself.
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class OverScrollDecoratorHelper {
    /** How far the list follows a drag past its edge. */
    private static final float DRAG_RATIO = 0.5f;

    /**
     * Lets the list follow a drag past its first or last item and spring back on release; the
     * orientation 1 is horizontal, any other value vertical.
     */
    public static void setUpOverScroll(RecyclerView list, final int orientation) {
        // The library's helper returns the decor it attaches; this one returns nothing and gives a
        // fixed drag ratio and 200 ms spring-back.
        final boolean horizontal = orientation == 1;
        list.setOnTouchListener(new View.OnTouchListener() {
            private float start;
            private boolean started;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float position = horizontal ? event.getRawX() : event.getRawY();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        start = position;
                        started = true;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        if (!started) {
                            start = position;
                            started = true;
                        }
                        float delta = position - start;
                        boolean canScroll = horizontal ? v.canScrollHorizontally(delta > 0 ? -1 : 1)
                                : v.canScrollVertically(delta > 0 ? -1 : 1);
                        if (delta != 0 && !canScroll) {
                            if (horizontal) {
                                v.setTranslationX(delta * DRAG_RATIO);
                            } else {
                                v.setTranslationY(delta * DRAG_RATIO);
                            }
                            return true;
                        }
                        start = position;
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        started = false;
                        v.animate().translationX(0).translationY(0).setDuration(200).start();
                        return false;
                    default:
                        return false;
                }
            }
        });
    }
}
