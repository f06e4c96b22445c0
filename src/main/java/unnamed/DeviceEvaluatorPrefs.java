/*
 * Lazily opens the private "deviceevaluator" preferences and caches one Editor that every caller
 * shares.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceEvaluatorPrefs {

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    public static SharedPreferences getPrefs() {
        ensurePrefs();
        return prefs;
    }

    public static SharedPreferences.Editor getEditor() {
        ensureEditor();
        return editor;
    }

    private static void ensurePrefs() {
        if (prefs == null) {
            // AppContextHolder.context must be set before the first call, or this throws.
            prefs = AppContextHolder.context.getSharedPreferences("deviceevaluator", Context.MODE_PRIVATE);
        }
    }

    private static void ensureEditor() {
        if (editor == null) {
            ensurePrefs();
            // Edits staged by any caller go out with whichever caller applies or commits next.
            editor = prefs.edit();
        }
    }

}
