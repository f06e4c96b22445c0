package unnamed

import android.util.Base64
import kotlin.experimental.xor
import kotlin.text.Charsets

class XorBase64Codec {
    companion object {
        fun encode(s: String, key: String): String? {
            val bytes = xor(s.toByteArray(Charsets.UTF_8), key.toByteArray(Charsets.UTF_8))
            // Base64.DEFAULT adds line breaks, which decode accepts.
            return Base64.encodeToString(bytes, Base64.DEFAULT)
        }

        fun decode(s: String?, key: String): String {
            val bytes = xor(Base64.decode(s, Base64.DEFAULT), key.toByteArray(Charsets.UTF_8))
            return String(bytes, charset = Charsets.UTF_8)
        }

        private fun xor(bs: ByteArray, key: ByteArray): ByteArray {
            val ret = ByteArray(bs.size)
            for (index in bs.indices) {
                // The key repeats cyclically; with a 3-byte key, byte 5 uses key[2].
                ret[index] = (bs[index] xor key[index % key.size])
            }
            return ret
        }
    }
}
