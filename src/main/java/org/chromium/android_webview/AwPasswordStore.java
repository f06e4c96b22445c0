/*
 * Delivers batches of saved username and password entries from native code to waiting callbacks,
 * oldest first.
 */
package org.chromium.android_webview;

import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.chromium.base.annotations.CalledByNative;

public class AwPasswordStore {
    private static Vector pendingCallbacks = new Vector();

    private static native void nativeGetAllUsernamePassword();
    private static native void nativeClearUsernamePassword();

    @CalledByNative
    public static void onUsernamePasswordResults(Object[] results) {
        // If no callback is waiting, the results are discarded.
        if (pendingCallbacks.size() == 0) return;

        Vector tmps = new Vector();

        for (Object o : results) {
            HashMap t = (HashMap) o;
            tmps.add(t);
        }

        // Each element of results must be a HashMap; the batch reaches the oldest callback as a
        // HashMap array, and that callback is removed from the queue.
        Map[] maps = (Map[]) tmps.toArray(new HashMap[tmps.size()]);

        ValueCallback callback = (ValueCallback) pendingCallbacks.remove(0);
        callback.onReceiveValue(maps);
    }
}
