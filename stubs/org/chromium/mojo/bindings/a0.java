// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). A message (Message): little-endian bytes and the handles it carries.
package org.chromium.mojo.bindings;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class a0 {
    public final ByteBuffer buffer;
    public final List handles;

    public a0(ByteBuffer buffer, List handles) {
        this.buffer = buffer.slice().order(ByteOrder.LITTLE_ENDIAN);
        this.handles = handles;
    }

    /** The message as one with a message header (asServiceMessage). */
    public k0 a() {
        return this instanceof k0 ? (k0) this : new k0(this);
    }
}
