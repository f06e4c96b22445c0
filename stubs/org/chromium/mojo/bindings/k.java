// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). Reads a message (Decoder): pointers are 64-bit offsets from
// where they are stored, 0 is null; arrays and strings start with an 8-byte header.
package org.chromium.mojo.bindings;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class k {
    private static final int MAX_DEPTH = 100;
    protected final a0 message;
    protected final int base;
    protected final int[] depth;

    public k(a0 message) {
        this(message, 0, new int[1]);
    }

    protected k(a0 message, int base, int[] depth) {
        this.message = message;
        this.base = base;
        this.depth = depth;
    }

    protected k child(int childBase) {
        return new k(message, childBase, depth);
    }

    protected i header(int size, int elementsOrVersion) {
        return new i(size, elementsOrVersion);
    }

    private ByteBuffer buf() {
        return message.buffer;
    }

    private int at(int offset, int size) {
        int pos = base + offset;
        if (offset < 0 || pos < 0 || pos + size > buf().limit()) {
            throw new m("Trying to access memory out of the buffer.");
        }
        return pos;
    }

    private i readHeader() {
        int pos = at(0, 8);
        int size = buf().getInt(pos);
        if (size < 8) {
            throw new m("Header size is too small.");
        }
        // Chromium's mojo Decoder also claims this memory range, refusing a start off 8-byte
        // alignment or before bytes already read; this stub checks only the bounds.
        at(0, size);
        return header(size, buf().getInt(pos + 4));
    }

    /** increaseStackDepth */
    public void b() {
        if (++depth[0] > MAX_DEPTH) {
            throw new m("Recursion depth limit exceeded.");
        }
    }

    /** decreaseStackDepth */
    public void a() {
        depth[0]--;
    }

    /** Reads the struct header and checks its size against the known versions. */
    public i a(i[] versions) {
        i h = readHeader();
        int version = h.b;
        if (version < versions.length) {
            if (h.a != versions[version].a) {
                throw new m("Header doesn't correspond to any known version.");
            }
        } else if (h.a < versions[versions.length - 1].a) {
            throw new m("Message newer than the last known version cannot be shorter than required by the last known version.");
        }
        return h;
    }

    /** Follows the pointer at offset; null (0) is refused unless nullable. */
    public k a(int offset, boolean nullable) {
        long pointer = g(offset);
        if (pointer == 0) {
            if (!nullable) {
                throw new m("Trying to decode null pointer for a non-nullable type.");
            }
            return null;
        }
        return child(at(offset, 8) + (int) pointer);
    }

    /** Header of an array of 8-byte pointers; expectedLength -1 takes any length. */
    public i b(int expectedLength) {
        i h = readHeader();
        if (h.a < 8 + 8L * h.b) {
            throw new m("Array header is incorrect.");
        }
        if (expectedLength != -1 && h.b != expectedLength) {
            throw new m("Incorrect array length. Expected: " + expectedLength + ", but got: " + h.b + ".");
        }
        return h;
    }

    /** The inline header of a union at offset: size and tag. */
    public i c(int offset) {
        // Chromium's Decoder accepts a union only of size 16, or of size 0 with tag 0; this stub
        // reads both words unchecked.
        int pos = at(offset, 8);
        return header(buf().getInt(pos), buf().getInt(pos + 4));
    }

    /** Header of a map: a struct with the keys array at 8 and the values array at 16. */
    public i d() {
        i h = readHeader();
        if (h.a != 24 || h.b != 0) {
            throw new m("Incorrect header for map. The size is incorrect.");
        }
        return h;
    }

    public String b(int offset, boolean nullable) {
        k d = a(offset, nullable);
        if (d == null) {
            return null;
        }
        i h = d.readHeader();
        if (h.a < 8 + h.b) {
            throw new m("Array header is incorrect.");
        }
        byte[] bytes = new byte[h.b];
        int pos = d.at(8, h.b);
        for (int j = 0; j < bytes.length; j++) {
            bytes[j] = d.buf().get(pos + j);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public int[] d(int offset, int arrayNullability) {
        k d = a(offset, (arrayNullability & 1) != 0);
        if (d == null) {
            return null;
        }
        i h = d.readHeader();
        if (h.a < 8 + 4L * h.b) {
            throw new m("Array header is incorrect.");
        }
        int[] values = new int[h.b];
        for (int j = 0; j < values.length; j++) {
            values[j] = d.e(8 + 4 * j);
        }
        return values;
    }

    public byte a(int offset) {
        return buf().get(at(offset, 1));
    }

    public boolean a(int offset, int bit) {
        return (a(offset) & (1 << bit)) != 0;
    }

    public int e(int offset) {
        return buf().getInt(at(offset, 4));
    }

    public long g(int offset) {
        return buf().getLong(at(offset, 8));
    }

    public double d(int offset) {
        return buf().getDouble(at(offset, 8));
    }

    /** The handle whose index is stored at offset; -1 is the invalid handle. */
    public org.chromium.mojo.system.m c(int offset, boolean nullable) {
        int index = e(offset);
        if (index == -1) {
            if (!nullable) {
                throw new m("Trying to decode an invalid handle for a non-nullable type.");
            }
            return org.chromium.mojo.system.g.n;
        }
        // Chromium's Decoder also refuses a handle index at or below one already read, so each
        // handle decodes once; this stub checks only the range.
        if (index < 0 || index >= message.handles.size()) {
            throw new m("Trying to access non present handle.");
        }
        return (org.chromium.mojo.system.m) message.handles.get(index);
    }

    /** An interface request: the handle stored at offset. */
    public z f(int offset) {
        return new z(c(offset, false));
    }
}
