/*
 * Java-side SettingsStore that keeps values in the shared SettingValues.values array, indexed by
 * setting index, and records in a BitSet which indices it has changed. A read-write lock guards
 * access: get, isAccessible and getModified share the read lock, while set takes the write lock.
 * On construction it imports, once, the values modified in a registered SDK source. Each real
 * change is posted to SettingsObservers, and getModified later hands the changed values to
 * GlobalSettingsImpl when it switches to the native store.
 */
package org.chromium.base.global_settings;

import android.text.TextUtils;

import com.uc.webview.base.SdkGlobalSettings;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.chromium.base.o0;

final class JavaSettingsImpl implements SettingsStore {
    /**
     * Bits are only ever set and never cleared, so getModified reports every index changed since
     * construction, imported ones included.
     */
    private final BitSet dirty = new BitSet(SettingValues.values.length);

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(false);

    JavaSettingsImpl() {
        o0.c("GlobalSettingsJI", "sync...");
        syncFromSdk();
        o0.c("GlobalSettingsJI", "sync done");
    }

    private void syncFromSdk() {
        // The registered source is consumed: it is nulled at the end, so a later instance does not
        // import it again.
        SettingsSource settingsSource = SdkSettingsRegistry.sdkSource;
        if (settingsSource != null) {
            SdkSettingsSnapshot snapshot = ((SdkSettingsSource) settingsSource).getSnapshot();
            int key;
            if (snapshot.modified != null && !snapshot.modified.isEmpty()) {
                for (Map.Entry entry : (Set<Map.Entry>) snapshot.modified.entrySet()) {
                    key = (Integer) entry.getKey();
                    // SDK indices are mapped to core indices by name, e.g. SDK index 5 with
                    // snapshot.keys[5] = "k" and SettingKeys.indexOf("k") = 12 writes the value to
                    // values[12] and marks bit 12.
                    String sdkKey = snapshot.keys[key];
                    int index = SettingKeys.indexOf(sdkKey);
                    if (index != -1) {
                        String value = (String) entry.getValue();
                        String coreKey = SettingKeys.keys[index];
                        int logFlag = o0.e;
                        updateValue(index, value);
                    } else {
                        // Names with no core index (indexOf returns -1) are skipped; only the name
                        // and the SDK index are passed to o0.d.
                        o0.d("GlobalSettingsJI", "syncSdkToCore: unsupported sdk key %s/%d", sdkKey, key);
                    }
                }
            }
            SdkSettingsRegistry.sdkSource = null;
        }
    }

    @Override
    public final String get(int index) {
        try {
            lock.readLock().lock();
            return SettingValues.values[index];
        } finally {
            lock.readLock().unlock();
        }
    }

    private boolean updateValue(int index, String value) {
        // TextUtils.equals treats two nulls as equal, so writing null over null counts as no
        // change.
        boolean changed = !TextUtils.equals(value, SettingValues.values[index]);
        if (changed) {
            SettingValues.values[index] = value;
            dirty.set(index);
        }
        if (changed) {
            // Only a real change notifies. Listeners are posted to the main looper, so none of
            // them runs under the write lock that set holds here.
            SettingsObservers.INSTANCE.notifyListeners(index, value);
        }
        return changed;
    }

    @Override
    public final boolean set(int index, String value) {
        boolean changed;
        try {
            lock.writeLock().lock();
            // Returns true only when the new value differed from the stored one.
            changed = updateValue(index, value);
        } finally {
            lock.writeLock().unlock();
        }
        String keyName = SettingKeys.keys[index];
        int logFlag = o0.e;
        return changed;
    }

    @Override
    public final boolean isAccessible(int index, String path) {
        try {
            lock.readLock().lock();
            // Passes the path and the current value at the index to
            // SdkGlobalSettings.isAccessible.
            return SdkGlobalSettings.isAccessible(path, SettingValues.values[index]);
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public final Map getModified() {
        try {
            lock.readLock().lock();
            HashMap hashMap;
            if (dirty.isEmpty()) {
                // Returns null rather than an empty map when nothing has changed.
                return null;
            }
            hashMap = new HashMap();
            // BitSet.size() is always above the highest set bit, so the loop reaches every dirty
            // index.
            for (int i = 0; i < dirty.size(); i++) {
                if (dirty.get(i)) {
                    hashMap.put(Integer.valueOf(i), SettingValues.values[i]);
                }
            }
            return hashMap;
        } finally {
            lock.readLock().unlock();
        }
    }
}
