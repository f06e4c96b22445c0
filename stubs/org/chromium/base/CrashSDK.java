// Stand-in for the crash SDK bridge org.chromium.base.CrashSDK (UC kernel; the crash SDK is not
// in the tree): keeps the crash info lines that a crash report would carry.
package org.chromium.base;

import android.os.ParcelFileDescriptor;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CrashSDK {
    private static final Map<String, String> crashInfo = new LinkedHashMap<>();

    private CrashSDK() {
    }

    public static synchronized void addCrashInfo(String key, String value) {
        crashInfo.put(key, value);
    }

    /** Same as addCrashInfo (obfuscated name). */
    public static void a(String key, String value) {
        addCrashInfo(key, value);
    }

    /** The crash SDK's log descriptor for child processes; there is no crash SDK here, so none. */
    public static ParcelFileDescriptor c() {
        return null;
    }
}
