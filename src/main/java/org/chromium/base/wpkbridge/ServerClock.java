/*
 * Estimates server time by adding the elapsed realtime since a stored baseline to the server time
 * recorded at that baseline. The baseline is read once from JSON fields and cached in static
 * fields. Until both values are valid, currentTime returns the device wall clock.
 */
package org.chromium.base.wpkbridge;

import android.os.SystemClock;

import org.chromium.base.global_settings.SettingsAccessor;
import org.json.JSONObject;

public abstract class ServerClock {
    private static long baseServerTime = -1;
    private static long baseElapsed = -1;

    public static long currentTime() {
        // -1 means no baseline yet; once cached, later calls skip the JSON lookup.
        if (baseElapsed == -1) {
            JSONObject json =
                    new JSONObject();
            long serverTime = json.optLong("", -1);
            if (serverTime == -1) return System.currentTimeMillis();
            long elapsed = json.optLong("", -1);
            if (elapsed == -1) return System.currentTimeMillis();
            baseServerTime = serverTime;
            baseElapsed = elapsed;
        }
        // For example, baseline server time 1000, baseline elapsed 200 and current elapsed 700
        // give 1500.
        return SystemClock.elapsedRealtime() - baseElapsed + baseServerTime;
    }

    public static void refreshSettingFlag() {
        if ("1".equals(SettingsAccessor.getStringSetting227()))
            return;
    }
}
