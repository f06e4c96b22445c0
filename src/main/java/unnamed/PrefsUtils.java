/*
 * Stores every setting as a string in a private SharedPreferences file chosen by name. The typed
 * getters parse that string back and return defVal when it is missing or empty. Writes go through
 * apply(), so they reach memory at once and reach disk asynchronously.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.android.remoteso.util.StringUtils;

import java.util.Map;

@SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
public class PrefsUtils {
    public static boolean getBoolean(@NonNull Application app, @NonNull final String name, @NonNull final String key, final boolean defVal) {
        final String v = getPrefs(app, name).getString(key, null);
        // parseBoolean gives true only for "true" in any case, so a stored "yes" or "1" yields
        // false rather than defVal.
        return StringUtils.isEmpty(v) ? defVal : Boolean.parseBoolean(v);
    }
    public static long getLong(@NonNull Application app, @NonNull final String name, @NonNull final String key, final long defVal) {
        final String v = getPrefs(app, name).getString(key, null);
        try {
            // A value that does not parse, such as "12a", is caught below and returns defVal
            // instead of throwing.
            return StringUtils.isEmpty(v) ? defVal : Long.parseLong(v);
        } catch (Throwable e) {
            return defVal;
        }
    }
    public static boolean containsInList(@NonNull Application app, @NonNull final String name, @NonNull final String key, @Nullable String str) {
        if (StringUtils.isEmpty(str)) return false;
        final String v = getPrefs(app, name).getString(key, null);
        if (StringUtils.isEmpty(v)) return false;
        // The split has no trimming, so with a stored "a, b", "b" is not found, because the
        // element is " b".
        final String[] arr = v.split(",");
        for (String s : arr) {
            if (str.equals(s)) return true;
        }
        return false;
    }

    @Nullable
    public static String getString2(@NonNull Application app, @NonNull final String name, @NonNull final String key, @Nullable String defVal) {
        // An empty key returns the default without touching the file.
        if (StringUtils.isEmpty(key)) {
            return defVal;
        }
        return getPrefs(app, name).getString(key, defVal);
    }

    public static void putString2(@NonNull Application app, @NonNull final String name, @NonNull final String key, @Nullable String val) {
        // An empty key makes the write a silent no-op.
        if (StringUtils.isEmpty(key)) {
            return;
        }
        getPrefs(app, name).edit()
                .putString(key, val)
                .apply();
    }

    // All entries go into one editor and are applied once, so they land together; entries with
    // empty keys are skipped.
    public static void putAll(@NonNull Application app, @NonNull final String name, @NonNull final Map<String, String> settings) {
        final SharedPreferences.Editor editor = getPrefs(app, name).edit();
        for (Map.Entry<String, String> entry : settings.entrySet()) {
            if (entry == null) continue;
            String key = entry.getKey();
            if (StringUtils.isEmpty(key)) continue;
            editor.putString(key, entry.getValue());
        }
        editor.apply();
    }


    @NonNull
    private static SharedPreferences getPrefs(@NonNull Application app, @NonNull final String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
