package unnamed;

import android.util.Log;

import java.util.Arrays;

/**
 * The IPC code's error log: a message, its cause and key/value pairs, to Android's log.
 */
public class IpcLog {

    public static void e(String tag, String message, Throwable throwable, Object[] keyValues) {
        // The pairs print flat, as in "[k1, v1, k2, v2]", and as "null" when keyValues is null.
        Log.e(tag, message + " " + Arrays.toString(keyValues), throwable);
    }
}
