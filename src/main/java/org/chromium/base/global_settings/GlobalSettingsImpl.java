/*
 * Routes every global-setting read and write through one process-wide SettingsStore held in an
 * AtomicReference. The static initializer takes the store from SettingsStoreProvider and falls
 * back to a Java-side store when that returns null. The typed getters parse the stored string
 * again on each call. When native code calls enableNativeProxy, the reference is swapped to a
 * native store and the values changed in the previous store are pushed across, so later calls
 * reach native code.
 */
package org.chromium.base.global_settings;

import com.uc.webview.base.Log;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.base.annotations.CalledByNativeUnchecked;
import org.chromium.base.q;

public class GlobalSettingsImpl {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Every accessor reads this reference afresh, so a swap made by enableNativeProxy applies to
     * all later calls without callers doing anything.
     */
    private static final AtomicReference<SettingsStore> currentImpl;

    public static boolean isAccessible(int index, String path) {
        return currentImpl.get().isAccessible(index, path);
    }

    public static String get(int index) {
        return currentImpl.get().get(index);
    }

    public static boolean set(int index, String value) {
        return currentImpl.get().set(index, value);
    }

    static boolean getBoolean(int index) {
        // Boolean.valueOf yields true only for "true" in any letter case; null or any other text
        // gives false.
        return Boolean.valueOf(currentImpl.get().get(index));
    }

    static int getInt(int index) {
        // Integer.valueOf throws NumberFormatException for null or non-integer text, e.g. "12"
        // gives 12 but "1.5" throws.
        return Integer.valueOf(currentImpl.get().get(index));
    }

    static float getFloat(int index) {
        // Float.valueOf throws NullPointerException on null and NumberFormatException on text it
        // cannot parse.
        return Float.valueOf(currentImpl.get().get(index));
    }

    static String getString(int index) {
        return currentImpl.get().get(index);
    }

    static boolean disableFlag10() {
        return currentImpl.get().set(10, Boolean.toString(false));
    }
    static boolean setInt(int flagValue) {
        return currentImpl.get().set(133, Integer.toString(flagValue));
    }

    static {
        SettingsStore settingsStore;
        org.chromium.base.metrics.a_2 timer = org.chromium.base.metrics.a_2.b("GlobalSettingsImpl.create");
        // If creation throws, the a_2 object is still closed; an exception from that close is
        // attached as suppressed and the original one is rethrown.
        try {
            settingsStore = SettingsStoreProvider.create();
            if (settingsStore == null) {
                settingsStore = new JavaSettingsImpl();
            }
        } catch (Throwable th) {
            try {
                timer.close();
            } catch (Throwable suppressed) {
                th.addSuppressed(suppressed);
            }
            throw th;
        }
        timer.close();
        currentImpl = new AtomicReference<>(settingsStore);
    }

    // Switches to the native store and hands it the values modified so far.
    @CalledByNativeUnchecked
    private static void enableNativeProxy() {
        SettingsStore previous = currentImpl.get();
        // An existing native store is left in place, which also keeps getModified from ever being
        // called on a native store.
        if (previous instanceof NativeSettingsImpl) {
            return;
        }
        // compareAndSet lets only one caller replace a given store; a caller that loses the race
        // sends nothing.
        if (currentImpl.compareAndSet(previous, new NativeSettingsImpl(0))) {
            Map modified = previous.getModified();
            Log.d("GlobalSettingsImpl", "switch to native");
            if (modified != null && !modified.isEmpty()) {
                // Entries go into parallel arrays in map iteration order, e.g. {3="true",
                // 133="42"} gives indices [3, 133], values ["true", "42"] and a count of 2.
                int[] indices = new int[modified.size()];
                String[] values = new String[modified.size()];
                int i = 0;
                for (Map.Entry entry : (Set<Map.Entry>) modified.entrySet()) {
                    indices[i] = ((Integer) entry.getKey()).intValue();
                    values[i] = (String) entry.getValue();
                    i++;
                }
                NativeSettingsBridge.create().sendSettings(indices, values, i);
            }
        }
    }

    /**
     * The index must lie within SettingKeys.keys, or the array lookup throws before q.a is called.
     */
    @CalledByNativeUnchecked
    static void cacheSetting(int index, String value) {
        // The stored key is "gs-" plus the key name at the index.
        q.a("u4sdk_sp", "gs-" + SettingKeys.keys[index], value);
    }
}
