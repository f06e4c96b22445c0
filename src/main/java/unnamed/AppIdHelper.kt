/*
 * Returns a ttid by trying TtidReader first, then the ttid string resource, then the built-in
 * default. The result is therefore non-empty even when both lookups come back empty.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.milavan.wireless.cnb_utils.R

class AppIdHelper {
    companion object {

        private const val DEFAULT_TTID = "701283"

        fun getTtid(context: Context): String? {
            var ttid = TtidReader.readTtid(context)
            if (!TextUtils.isEmpty(ttid)) {
                return ttid
            }

            ttid = context.getString(R.string.ttid)
            if (TextUtils.isEmpty(ttid)) {
                // 保底ttid
                ttid = DEFAULT_TTID
            }

            return ttid
        }
    }
}
