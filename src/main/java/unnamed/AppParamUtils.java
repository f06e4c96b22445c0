/*
 * Keeps app-wide string parameters in one static map shared by all callers and reads an app id out
 * of a URI's query string.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AppParamUtils {

    private static Map<String, String> appParams = new HashMap<String, String>();

    public static String getParam(String key) {
        // A null or empty key returns null without touching the map; any other key that is not
        // present also yields null.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        getParamMap();
        return appParams.get(key);
    }

    public static Map<String, String> getParamMap() {

        return appParams;
    }

    public static String getAppId(Uri uri) {
        // Opaque URIs make getQueryParameter throw, so only hierarchical ones are read.
        if (uri.isHierarchical()) {
            return uri.getQueryParameter("_ariver_appid");
        } else {
            return null;
        }
    }

    public static boolean isLegacyScheme(String schema) {
        return false;
    }

    public static boolean isSpecialHost(String host) {
        return false;
    }

    public static boolean isBlockedKey(String key) {
        return false;
    }

    public static boolean isBlockedUri(Uri uri) {
        return false;
    }
}
