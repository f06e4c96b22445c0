// Stand-in for the Telescope APM SDK's byte helpers under their shipped short name (com.ali.telescope.util.b):
// the ByteUtils encodings plus a double's 8 big-endian bytes.
package com.ali.telescope.util;

import java.nio.ByteBuffer;

public class b extends ByteUtils {
    public static byte[] a(double value) {
        return ByteBuffer.allocate(8).putDouble(value).array();
    }
}
