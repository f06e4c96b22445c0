// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). A message with a header (ServiceMessage).
package org.chromium.mojo.bindings;

import java.nio.ByteBuffer;

public class k0 extends a0 {
    private final b0 header;
    private final int headerSize;

    public k0(a0 message) {
        super(message.buffer, message.handles);
        this.header = b0.decode(message);
        this.headerSize = buffer.getInt(0);
    }

    public b0 d() {
        return header;
    }

    /** The payload after the header. */
    public a0 e() {
        ByteBuffer payload = buffer.duplicate();
        payload.position(headerSize);
        return new a0(payload, handles);
    }
}
