// Stand-in for the full-trace APM SDK's byte helpers under their shipped short name (com.ali.ha.fulltrace.b):
// big-endian encodings and concatenation for the event wire layout, as the Telescope SDK's ByteUtils does them.
package com.ali.ha.fulltrace;

import com.ali.telescope.util.ByteUtils;

import java.nio.ByteBuffer;

public class b {
    public static byte[] a(float value) {
        return ByteBuffer.allocate(4).putFloat(value).array();
    }

    public static byte[] int2Bytes(int value) {
        return ByteUtils.int2Bytes(value);
    }

    public static byte[] merge(byte[]... parts) {
        return ByteUtils.merge(parts);
    }
}
