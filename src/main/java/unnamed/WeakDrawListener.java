/*
 * Reports the first draw of a PageTracker's view back to the tracker, then detaches itself. The
 * tracker is held weakly, so this listener does not keep it alive. register attaches to the view's
 * ViewTreeObserver; onDraw records a timestamp, unregisters and calls onDrawn; unregister removes
 * the listener on the main thread and drops the reference.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Needs API 16, where addOnDrawListener exists.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class WeakDrawListener implements ViewTreeObserver.OnDrawListener {

    private WeakReference<PageTracker> targetRef;
    /**
     * Set before the removal is posted, so draws that arrive in between are ignored.
     */
    private boolean removed = false;

    public WeakDrawListener(PageTracker target) {
        this.targetRef = new WeakReference<>(target);
    }

    public void register() {
        ViewTreeObserver observer = getObserver();
        if (observer != null) {
            removed = false;
            observer.addOnDrawListener(this);
        }
    }

    public void unregister() {
        removed = true;
        Handler handler = new Handler(Looper.getMainLooper());
        // Removal is posted rather than done inline, because onDraw calls this while the observer
        // is dispatching draw listeners.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ViewTreeObserver observer = getObserver();
                if (null != observer) {
                    observer.removeOnDrawListener(WeakDrawListener.this);
                }
                // After this, getObserver returns null, so register can no longer attach this
                // listener.
                targetRef = null;
            }
        });
    }

    @Override
    public void onDraw() {
        if (removed) return;
        // Taken first so the reported time is as close to the draw as possible.
        long timestamp = TimeUtils.currentTimeMillis();
        unregister();
        // targetRef is only cleared by the posted task, so it is still set here, but the tracker
        // itself may have been collected.
        PageTracker target = targetRef.get();
        if (target == null) return;
        target.onDrawn(timestamp);
    }

    private ViewTreeObserver getObserver() {
        if (targetRef == null) return null;
        PageTracker target = targetRef.get();
        if (target == null) return null;
        View view = target.getView();
        return view == null ? null : view.getViewTreeObserver();
    }

}
