/*
 * Null-safe emptiness test for byte arrays, where null and zero length both count as empty.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

public final class ByteUtils {
    public static boolean isEmpty(byte[] data) {
        return data == null || data.length == 0;
    }
}
