// Stand-in for the Telescope APM SDK's byte helpers (com.ali.telescope.util): big-endian encodings and concatenation
// for the report wire layout.
package com.ali.telescope.util;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class ByteUtils {
    public static byte[] int2Bytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    public static byte[] longToBytes(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    public static byte[] short2Bytes(short value) {
        return ByteBuffer.allocate(2).putShort(value).array();
    }

    public static byte[] merge(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            if (part != null) {
                out.write(part, 0, part.length);
            }
        }
        return out.toByteArray();
    }
}
