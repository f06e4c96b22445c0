// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). The message header (MessageHeader): ordinal, flags
// (1 expects a response, 2 is a response, 4 is sync) and, with a request id, version 1.
package org.chromium.mojo.bindings;

public class b0 {
    static final int SIZE_V0 = 24;
    static final int SIZE_V1 = 32;
    private final int type;
    private final int flags;
    private final long requestId;

    public b0(int type) {
        this(type, 0, 0L);
    }

    public b0(int type, int flags, long requestId) {
        this.type = type;
        this.flags = flags;
        this.requestId = requestId;
    }

    static boolean hasRequestId(int flags) {
        return (flags & 3) != 0;
    }

    int size() {
        return hasRequestId(flags) ? SIZE_V1 : SIZE_V0;
    }

    void encode(o encoder) {
        o header = encoder.b(new i(size(), hasRequestId(flags) ? 1 : 0));
        header.a(0, 8);
        header.a(type, 12);
        header.a(flags, 16);
        if (hasRequestId(flags)) {
            header.a(requestId, 24);
        }
    }

    static b0 decode(a0 message) {
        k decoder = new k(message);
        i h = decoder.c(0);
        int flags = decoder.e(16);
        if (h.a < SIZE_V0 || (hasRequestId(flags) && (h.b < 1 || h.a < SIZE_V1))) {
            throw new m("Incorrect message header.");
        }
        return new b0(decoder.e(12), flags, hasRequestId(flags) ? decoder.g(24) : 0L);
    }

    /** The ordinal (getType). */
    public int c() {
        return type;
    }

    public long a() {
        return requestId;
    }

    public boolean a(int flag) {
        return (flags & flag) == flag;
    }

    /** Whether the flags are exactly the expected ones. */
    public boolean c(int expectedFlags) {
        return flags == expectedFlags;
    }

    public boolean a(int expectedType, int expectedFlags) {
        return type == expectedType && flags == expectedFlags;
    }
}
