/*
 * One-shot ValueCallback that register() and unregister() pass to ApplicationStatus; on a true
 * value it posts a RenderProcessGoneTask to run 300 ms later. It holds its CallbackHolder and
 * WebViewBase only through weak references. Unregistering also clears the holder's pending field,
 * so CallbackHolder.attach and this class together keep at most one live callback per holder.
 */
package com.uc.sdk_glue.webkit;

import android.os.Handler;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebViewBase;

import java.lang.ref.WeakReference;

import org.chromium.base.ApplicationStatus;

final class StatusValueCallback implements ValueCallback {
    @Override
    public void onReceiveValue(Object value) {
        Boolean benfores = (Boolean) value;
        WebViewBase webview = (WebViewBase) callback.get();
        // If either the holder or the view has been collected there is nothing left to act for, so
        // it unregisters instead of waiting for another value.
        boolean dead = (null == owner.get() || webview == null);
        if (dead) {
           unregister();
           return;
        }

        if (benfores) {
            // new Handler() binds to the calling thread's looper, so the task runs on that same
            // thread about 300 ms later.
            Handler handler = new Handler();
            RenderProcessGoneTask runnable = new RenderProcessGoneTask(this);
            handler.postDelayed(runnable, 300);
            // Unregistering right after posting stops a second true value from scheduling another
            // task.
            unregister();
        }
    }

    // Registers itself with ApplicationStatus until it is unregistered.
    StatusValueCallback(CallbackHolder holder, WebViewBase callback) {
        owner = new WeakReference<CallbackHolder>(holder);
        this.callback = new WeakReference<WebViewBase>(callback);
        register();
    }

    WeakReference callback;

    void register() {
        ApplicationStatus.a(this);
    }

    void unregister() {
        ApplicationStatus.c(this);
        CallbackHolder receiver = (CallbackHolder) owner.get();
        if (null != receiver) {
            // Clearing pending lets a later attach skip unregistering a callback that has already
            // finished.
            receiver.pending = null;
        }
    }

    private WeakReference owner;
}
