/*
 * Handler on the looper passed in by its owner that delivers queued setting changes to every
 * listener, reading the index from arg1 and the value from obj.
 */
package org.chromium.base.global_settings;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashSet;

final class SettingsNotifier extends Handler {
    final SettingsObservers owner;

    public SettingsNotifier(SettingsObservers settingsObservers, Looper looper) {
        super(looper);
        owner = settingsObservers;
    }

    @Override
    public final void handleMessage(Message message) {
        HashSet hashSet;
        synchronized (owner.listeners) {
            // The keys are copied under the map's lock, so callbacks run without holding it and
            // may add or remove listeners during delivery.
            hashSet = new HashSet(owner.listeners.keySet());
        }
        int index = message.arg1;
        String value = (String) message.obj;
        for (SettingsListener settingsListener : (HashSet<SettingsListener>) hashSet) {
            // Skips null keys left in the copied set.
            if (settingsListener != null) {
                settingsListener.onSettingChanged(index, value);
            }
        }
    }
}
