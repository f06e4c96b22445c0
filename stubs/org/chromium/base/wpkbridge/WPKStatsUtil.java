// Stand-in for the WPK APM statistics bridge org.chromium.base.wpkbridge.WPKStatsUtil (UC kernel,
// native part not rebuilt): keeps the configuration the kernel hands over, samples by rate and
// writes each committed record to the log instead of the APM upload channel.
package org.chromium.base.wpkbridge;

import android.util.Log;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public final class WPKStatsUtil {
    private static final String TAG = "WPKStats";
    private static final Random random = new Random();
    private static JSONObject config = new JSONObject();

    private WPKStatsUtil() {
    }

    public static synchronized void nativeOnConfigChanged(String json) {
        try {
            config = new JSONObject(json);
        } catch (JSONException e) {
            Log.w(TAG, "bad config: " + e.getMessage());
        }
    }

    public static synchronized JSONObject getJSONConfig() {
        return config;
    }

    public static boolean shouldSample(String category, String action, double sampleRate) {
        return sampleRate >= 1.0 || (sampleRate > 0.0 && random.nextDouble() < sampleRate);
    }

    public static void commitRecord(String category, Map dimension, String action, String label) {
        Log.i(TAG, category + "/" + action + "/" + label + " " + dimension);
    }

    public static void commitFile(String category, Map dimension, String action, String label, String filePath, String fileType) {
        Log.i(TAG, category + "/" + action + "/" + label + " " + dimension + " file " + filePath + " (" + fileType + ")");
    }

    public static void setCustomData(String category, String key, Map data) {
        Log.i(TAG, category + " custom " + key + "=" + data);
    }

    public static void commitCustomRecord(i record, String action, String label) {
        Log.i(TAG, "custom " + record.d + " " + record.e + " " + record.c + " " + record.g + " " + action + label);
    }
}
