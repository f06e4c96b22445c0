/*
 * Reads the ttid once per process from the "t" entry of the APK comment JSON and decodes it with
 * XorCodec, using the key from the app constants. The result is cached, and every later call
 * returns the cache.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;

import org.json.JSONObject;

public class TtidReader {

    private static String ttidCache;

    private static final String KEY = MilavanApplication.getInstance().getAppConstants().ttidConstants.ttidKey;

    private static final String TAG = "ZipCommentTtid";

    private static boolean init = false;

    public static final String readTtid(Context context) {
        if (init) {
            return ttidCache;
        }
        // Rechecked under the lock so that concurrent first calls decode only once.
        synchronized (TtidReader.class) {
            if (init) {
                return ttidCache;
            }
            final JSONObject apkCommentObject = ApkCommentReader.getApkCommentJson(context);
            final String ttidEncrypted = apkCommentObject.optString("t");
            if (!TextUtils.isEmpty(ttidEncrypted)) {
                ttidCache = XorCodec.decode(ttidEncrypted, KEY);
            }
            // Set even when there is no "t" entry, so a null result is cached and the APK comment
            // is not read again.
            init = true;
        }
        return ttidCache;
    }
}
