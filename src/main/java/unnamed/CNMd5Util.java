package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string as 32 lower-case hex digits, used to name downloaded resource files.
 */
public class CNMd5Util {

    public static String getStrMD5(String text) {
        try {
            // A null text throws NullPointerException here, before any hashing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask keeps 0 to 15 for negative bytes: 0xAB (-85) >> 4 is -6, and -6 & 0xf
                // is 0xA.
                builder.append(Character.forDigit(b >> 4 & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // This fallback is a decimal hash, possibly with a minus sign, not 32 hex digits.
            return String.valueOf(text.hashCode());
        }
    }
}
