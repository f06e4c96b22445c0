/*
 * Symmetric byte transform: encode XORs the string's bytes with a repeating key and Base64-encodes
 * the result, and decode undoes both steps. String and byte conversions use the platform default
 * charset.
 */
package unnamed;

import android.util.Base64;

public class XorCodec {

    public static String encode(String value, String key) {
        byte[] result = xor(value.getBytes(), key.getBytes());
        return Base64.encodeToString(result, Base64.DEFAULT);
    }

    public static String decode(String valueBase64, String key) {
        byte[] result = xor(Base64.decode(valueBase64, Base64.DEFAULT), key.getBytes());
        return new String(result);
    }

    private static byte[] xor(byte[] value, byte[] key) {
        byte[] out = new byte[value.length];

        for (int i = 0; i < value.length; i++) {
            // Key bytes repeat cyclically: with a 3-byte key, value byte 4 uses key byte 1, since
            // 4 % 3 = 1.
            out[i] = (byte) (value[i] ^ key[i % key.length]);
        }

        return out;
    }
}
