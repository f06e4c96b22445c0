/*
 * Returns the ttid read from the APK comment, or the app's configured default when that is null or
 * empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;

public final class TtidProvider {
    public static String getTtid(Context context) {
        final String ttid = TtidReader.readTtid(context);
        return !TextUtils.isEmpty(ttid) ? ttid : DEFAULT_TTID;
    }

    /**
     * Read from the app constants once, at class initialization.
     */
    private static final String DEFAULT_TTID = MilavanApplication.getInstance().getAppConstants().ttidConstants.defaultTtid;

    private TtidProvider() {

    }
}
