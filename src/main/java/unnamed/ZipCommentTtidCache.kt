/*
 * Lazily resolves a tid once per process. It reads the APK comment JSON, takes its "t" field and
 * XOR-decodes it. A double-checked lock keeps concurrent first calls from repeating the read.
 */
package unnamed

import android.content.Context
import android.text.TextUtils

class ZipCommentTtidCache {
    companion object {
        private const val TAG = "ZipCommentTtid"
        private var tid: String? = null
        private var initialized = false

        /**
         * Decodes the "t" value of the packaged json once and caches the result.
         */
        fun fetchTid(context: Context): String? {
            if (initialized) return tid

            synchronized(ZipCommentTtidCache::class.java) {
                // Rechecks under the lock so a thread that waited does not read the comment again.
                if (initialized) return tid

                val jsonObject = ApkCommentReader.getApkCommentJson(context)
                val t = jsonObject?.optString("t")
                // A missing JSON or an empty "t" leaves tid null; it is still marked initialized
                // and is never retried.
                if (!TextUtils.isEmpty(t)) {
                    tid = XorBase64Codec.decode(t, "XOR_KEY_PLACEHOLDER")
                }

                initialized = true
            }
            return tid
        }
    }
}
