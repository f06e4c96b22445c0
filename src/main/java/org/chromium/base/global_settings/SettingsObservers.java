package org.chromium.base.global_settings;

import android.os.Looper;

import java.util.WeakHashMap;

public final class SettingsObservers {
     static final SettingsObservers INSTANCE = new SettingsObservers();
     /**
      * Weak keys mean a listener nobody else refers to is dropped silently; callers must keep
      * their own reference.
      */
     WeakHashMap listeners = new WeakHashMap<SettingsListener, Boolean>();
    private SettingsNotifier handler;

    SettingsObservers() {
        // Built in the constructor, so the main looper must exist by the time INSTANCE is
        // initialized.
        handler = new SettingsNotifier(this, Looper.getMainLooper());
    }

    final void notifyListeners(int i, String str) {
        handler.obtainMessage(0, i, 0, str).sendToTarget();
    }

    public static void addListener(org.chromium.base.global_settings.SettingsListener settingsListener) {
        // A null listener is ignored; adding the same listener twice keeps one entry.
        if (settingsListener != null) {
            SettingsObservers settingsObservers = INSTANCE;
            synchronized (settingsObservers.listeners) {
                SettingsObservers settingsObservers2 = INSTANCE;
                settingsObservers2.listeners.put(settingsListener, new Boolean(true));
            }
        }
    }

    public static void removeListener(org.chromium.base.global_settings.SettingsListener settingsListener) {
        SettingsObservers settingsObservers = INSTANCE;
        synchronized (settingsObservers.listeners) {
            SettingsObservers settingsObservers2 = INSTANCE;
            settingsObservers2.listeners.remove(settingsListener);
        }
    }
}
