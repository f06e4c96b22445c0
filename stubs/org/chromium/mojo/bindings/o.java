// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). Writes a message (Encoder): each struct, array or string is
// placed after the data written so far, 8-byte aligned, and the pointer to it is stored as its
// offset from the pointer's own place.
package org.chromium.mojo.bindings;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class o {
    protected static final class State {
        final org.chromium.mojo.system.b core;
        final List<org.chromium.mojo.system.m> handles = new ArrayList<>();
        ByteBuffer buffer;
        int dataEnd;

        State(org.chromium.mojo.system.b core, int sizeHint) {
            this.core = core;
            this.buffer = ByteBuffer.allocate(Math.max(64, sizeHint)).order(ByteOrder.LITTLE_ENDIAN);
        }

        int claim(int size) {
            int start = dataEnd;
            dataEnd += (size + 7) & ~7;
            if (dataEnd > buffer.capacity()) {
                ByteBuffer bigger = ByteBuffer.allocate(Math.max(dataEnd, buffer.capacity() * 2)).order(ByteOrder.LITTLE_ENDIAN);
                bigger.put(buffer.array(), 0, buffer.capacity());
                buffer = bigger;
            }
            return start;
        }
    }

    protected final State state;
    protected final int base;

    public o(org.chromium.mojo.system.b core, int sizeHint) {
        this(new State(core, sizeHint), 0);
    }

    protected o(State state, int base) {
        this.state = state;
        this.base = base;
    }

    protected o child(int childBase) {
        return new o(state, childBase);
    }

    private o block(int size, int elementsOrVersion) {
        int start = state.claim(size);
        state.buffer.putInt(start, size);
        state.buffer.putInt(start + 4, elementsOrVersion);
        return child(start);
    }

    private void pointerToNext(int offset) {
        state.buffer.putLong(base + offset, state.dataEnd - (base + offset));
    }

    /** Writes the header and gives the encoder of the struct's block (getEncoderAtDataOffset). */
    public o b(i header) {
        return block(header.a, header.b);
    }

    public void a(m0 value, int offset, boolean nullable) {
        if (value == null) {
            a(offset, nullable);
            return;
        }
        pointerToNext(offset);
        value.a(this);
    }

    public void a(n0 value, int offset, boolean nullable) {
        // A null union is written as zeros even when not nullable, unlike mojo's Encoder, which
        // throws.
        if (value == null) {
            a(0L, offset);
            a(0L, offset + 8);
            return;
        }
        value.a(this, offset);
    }

    /** A null pointer. */
    public void a(int offset, boolean nullable) {
        // Nullable is ignored here: a null is written as 0, where mojo's Encoder throws for a
        // non-nullable field.
        a(0L, offset);
    }

    /** An array of pointers (8 bytes each). */
    public o b(int length, int offset) {
        pointerToNext(offset);
        return block(8 + 8 * length, length);
    }

    /** An array of inline unions (16 bytes each). */
    public o c(int length, int offset) {
        pointerToNext(offset);
        return block(8 + 16 * length, length);
    }

    /** A map: a block with the keys array pointer at 8 and the values array pointer at 16. */
    public o a(int offset) {
        pointerToNext(offset);
        return block(24, 0);
    }

    public void a(String value, int offset, boolean nullable) {
        if (value == null) {
            a(offset, nullable);
            return;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        pointerToNext(offset);
        o array = block(8 + bytes.length, bytes.length);
        for (int j = 0; j < bytes.length; j++) {
            state.buffer.put(array.base + 8 + j, bytes[j]);
        }
    }

    public void a(int[] values, int offset, int arrayNullability) {
        if (values == null) {
            a(offset, (arrayNullability & 1) != 0);
            return;
        }
        pointerToNext(offset);
        o array = block(8 + 4 * values.length, values.length);
        for (int j = 0; j < values.length; j++) {
            array.a(values[j], 8 + 4 * j);
        }
    }

    public void a(byte value, int offset) {
        state.buffer.put(base + offset, value);
    }

    public void a(boolean value, int offset, int bit) {
        byte old = state.buffer.get(base + offset);
        state.buffer.put(base + offset, (byte) (value ? old | (1 << bit) : old & ~(1 << bit)));
    }

    public void a(int value, int offset) {
        state.buffer.putInt(base + offset, value);
    }

    public void a(long value, int offset) {
        state.buffer.putLong(base + offset, value);
    }

    public void a(double value, int offset) {
        state.buffer.putDouble(base + offset, value);
    }

    /** A handle, stored as its index in the message's handles; -1 for none. */
    public void a(org.chromium.mojo.system.m handle, int offset, boolean nullable) {
        // Nullable is ignored here, while mojo's Encoder throws on an invalid handle for a
        // non-nullable field.
        if (handle == null || handle == org.chromium.mojo.system.g.n) {
            a(-1, offset);
            return;
        }
        state.handles.add(handle);
        a(state.handles.size() - 1, offset);
    }

    public void a(z request, int offset) {
        a(request == null ? null : request.a, offset, true);
    }

    /** The message written so far. */
    public a0 a() {
        ByteBuffer bytes = ByteBuffer.wrap(state.buffer.array(), 0, state.dataEnd);
        return new a0(bytes, new ArrayList<>(state.handles));
    }
}
