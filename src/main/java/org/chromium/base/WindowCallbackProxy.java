/*
 * Invocation handler for a dynamic proxy of Window.Callback that forwards calls to the wrapped
 * callback. onWindowFocusChanged is handled directly so that, after forwarding, a gain of focus
 * can update ApplicationStatus.lastFocusedActivity. All other calls go through reflection.
 */
package org.chromium.base;

import android.app.Activity;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

final class WindowCallbackProxy implements InvocationHandler {
    private final Window.Callback callback;
    private final Activity activity;

    public WindowCallbackProxy(Activity activity, Window.Callback callback) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // args is only dereferenced when the name matches, so no-argument methods with a null args
        // array never reach the length check.
        boolean equals = method.getName().equals("onWindowFocusChanged");
        Activity activity = this.activity;
        if (equals && args.length == 1) {
            Object obj = args[0];
            if (obj instanceof Boolean) {
                Window.Callback callback = this.callback;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                callback.onWindowFocusChanged(booleanValue);
                if (ApplicationStatus.windowFocusListeners != null) {
                    Iterator it = ApplicationStatus.windowFocusListeners.iterator();
                    while (it.hasNext()) {
                        // The listener's focus handling is inlined below.
                        it.next();
                        // Only a gain of focus counts, and activities in state 5 or 6 are never
                        // recorded. The outcome is the same however many listeners are registered,
                        // but a null or empty list skips the update.
                        if (booleanValue && activity != ApplicationStatus.lastFocusedActivity) {
                            int state = ApplicationStatus.getStateForActivity(activity);
                            if (state != 6 && state != 5) {
                                ApplicationStatus.lastFocusedActivity = activity;
                            }
                        }
                    }
                }
                // onWindowFocusChanged returns void, so null is the proxy's result.
                return null;
            }
        }
        try {
            return method.invoke(this.callback, args);
        } catch (InvocationTargetException e) {
            // An AbstractMethodError from the target is rethrown unwrapped; any other failure
            // leaves as the InvocationTargetException.
            if (e.getCause() instanceof AbstractMethodError) {
                Throwable cause = e.getCause();
                throw cause;
            }
            throw e;
        }
    }
}
