/*
 * Singleton receiver of host lifecycle and memory callbacks. Pause and resume are passed on to
 * each non-null WebViewAdapter from ExtensionHolder, and each lifecycle event is sent to e.a and
 * ExtensionRegistry.reportActivityStatus with codes 1 to 5. Memory pressure is kept in a field and
 * re-reported through a main-looper handler: pause or screen lock sets it to 2 and schedules a
 * report after 200 ms, and each report reposts itself every 60000 ms until resume or unlock
 * cancels it. Pressure reaches g.f_4 only once ExtensionHolder reports that initialization is
 * done.
 */
package com.uc.sdk_glue.extension;

import android.os.Handler;
import android.os.Looper;

import com.uc.core.rename.androidx.appcompat.widget.o;
import com.uc.sdk_glue.webkit.WebViewAdapter;
import com.uc.webview.internal.interfaces.IPlatformPort;

import org.chromium.base.global_settings.e;
import org.chromium.base.memory.g;
import org.chromium.base.o0;

import java.util.ArrayList;

public final class PlatformPortAdapter implements IPlatformPort {
    private static volatile PlatformPortAdapter instance;
    /**
     * Bound to the main looper, so scheduled reports and their reposts run on the main thread.
     */
    Handler handler;
    // Set when a report is scheduled after pause or screen lock; cleared after the next report.
    private boolean delayedReport = false;
    private final Runnable reportRunnable = this::reportMemoryPressure;
    /**
     * Last known pressure level: 2 after pause or lock, 0 after resume or unlock, and null before
     * either event.
     */
    private Integer memoryPressure;

    private PlatformPortAdapter() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Sends the stored pressure through g.f_4.c on the first report after a pause or lock and
     * through g.f_4.b otherwise, then requeues itself. For example, a pause at 0 ms gives a c
     * report at 200 ms, then b reports at 60200 ms, 120200 ms and so on.
     */
    final void reportMemoryPressure() {
        o0.c("PlatformPortAdapter", o.a("repeat report memory pressure: ").append(this.memoryPressure).toString());
        if (ExtensionHolder.instance.isInitialized()) {
            Integer pressure = this.memoryPressure;
            if (pressure != null) {
                if (this.delayedReport) {
                    g.f_4.c(pressure.intValue());
                } else {
                    g.f_4.b(pressure);
                }
            }
        }
        this.delayedReport = false;
        // Removing before posting keeps at most one report pending, even when this method runs
        // outside the handler.
        this.handler.removeCallbacks(this.reportRunnable);
        this.handler.postDelayed(this.reportRunnable, 60000);
    }

    @Override
    public final Object invoke(int i, Object[] args) {
        return null;
    }

    @Override
    public final void onOrientationChanged() {
    }

    @Override
    public final void onWindowSizeChanged() {
    }

    @Override
    public final void onLowMemory() {
        if (ExtensionHolder.instance.isInitialized()) {
            // Low memory sends level 2 directly, without changing the stored pressure or the
            // schedule.
            g.f_4.b(Integer.valueOf(2));
        }
    }

    @Override
    public final void onTrimMemory(int i) {
        if (ExtensionHolder.instance.isInitialized()) {
            // g.a maps the trim level; a null result sends nothing.
            Integer pressure = g.a(i);
            if (pressure != null) {
                g.f_4.b(pressure);
            }
        }
    }

    @Override
    public final void onPause() {
        for (WebViewAdapter webView : (ArrayList<WebViewAdapter>) ExtensionHolder.instance.getWebViews()) {
            if (webView != null) {
                webView.onPause();
            }
        }
        this.memoryPressure = Integer.valueOf(2);
        // An already queued report is left alone, so repeated pauses neither restart the 200 ms
        // delay nor set the delayed flag.
        if (!this.handler.hasCallbacks(this.reportRunnable)) {
            this.delayedReport = true;
            this.handler.postDelayed(this.reportRunnable, 200);
        }
        e.a(1);
        ExtensionRegistry.reportActivityStatus(1);
    }

    @Override
    public final void onResume() {
        for (WebViewAdapter webView : (ArrayList<WebViewAdapter>) ExtensionHolder.instance.getWebViews()) {
            if (webView != null) {
                webView.onResume();
            }
        }
        this.memoryPressure = Integer.valueOf(0);
        // Removing the pending report also stops the 60000 ms cycle until the next pause or lock.
        this.handler.removeCallbacks(this.reportRunnable);
        e.a(2);
        ExtensionRegistry.reportActivityStatus(2);
    }

    @Override
    public final void onDestroy() {
        e.a(3);
        ExtensionRegistry.reportActivityStatus(3);
    }

    /**
     * Creates the instance lazily; synchronized so concurrent first calls get the same object.
     */
    public static synchronized PlatformPortAdapter getInstance() {
        if (instance == null) {
            instance = new PlatformPortAdapter();
        }
        return instance;
    }

    @Override
    public final void onScreenLock() {
        this.memoryPressure = Integer.valueOf(2);
        if (!this.handler.hasCallbacks(this.reportRunnable)) {
            this.delayedReport = true;
            this.handler.postDelayed(this.reportRunnable, 200);
        }
        e.a(4);
        ExtensionRegistry.reportActivityStatus(4);
    }

    @Override
    public final void onScreenUnLock() {
        this.memoryPressure = Integer.valueOf(0);
        this.handler.removeCallbacks(this.reportRunnable);
        e.a(5);
        ExtensionRegistry.reportActivityStatus(5);
    }
}
