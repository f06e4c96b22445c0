/*
 * Singleton registry of weakly held listeners. notifyListeners posts each change to a handler on
 * the main looper, so delivery is asynchronous, in posting order, and on the main thread even when
 * the change is made there.
 */
package org.chromium.base.global_settings;

import android.os.Looper;

import java.util.WeakHashMap;

public final class SettingsObservers {
     static final SettingsObservers INSTANCE = new SettingsObservers();
     /**
      * Weak keys let a listener with no other strong reference disappear without removeListener;
      * only the key set is ever read.
      */
     WeakHashMap listeners = new WeakHashMap<SettingsListener, Boolean>();
    private SettingsNotifier handler;

    SettingsObservers() {
        handler = new SettingsNotifier(this, Looper.getMainLooper());
    }

    final void notifyListeners(int index, String value) {
        handler.obtainMessage(0, index, 0, value).sendToTarget();
    }

    public static void addListener(org.chromium.base.global_settings.SettingsListener settingsListener) {
        // Null listeners are ignored; adding a listener twice keeps a single entry.
        if (settingsListener != null) {
            synchronized (INSTANCE.listeners) {
                INSTANCE.listeners.put(settingsListener, new Boolean(true));
            }
        }
    }

    public static void removeListener(org.chromium.base.global_settings.SettingsListener settingsListener) {
        synchronized (INSTANCE.listeners) {
            INSTANCE.listeners.remove(settingsListener);
        }
    }
}
