package com.milavan.wireless.utils.pay;

/**
 * Base64 text to bytes, as keys and payment data come from the server.
 */
public class Base64 {

    /** The bytes of the standard Base64 text (line breaks allowed); an empty array for null. */
    public static byte[] decode(String text) {
        if (text == null) {
            return new byte[0];
        }
        // DEFAULT takes the standard alphabet and skips line breaks; bad input throws
        // IllegalArgumentException.
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
