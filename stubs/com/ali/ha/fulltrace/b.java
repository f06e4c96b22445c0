// Stand-in for the full-trace APM SDK's byte helpers under their shipped short name (com.ali.ha.fulltrace.b):
// big-endian encodings and concatenation for the event wire layout.
package com.ali.ha.fulltrace;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class b {
    public static byte[] a(float value) {
        return ByteBuffer.allocate(4).putFloat(value).array();
    }

    public static byte[] int2Bytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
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
