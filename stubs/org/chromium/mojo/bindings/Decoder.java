// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). Decoder under its plain name: the same reader, giving
// Decoder and DataHeader objects.
package org.chromium.mojo.bindings;

public class Decoder extends k {
    public Decoder(a0 message) {
        super(message);
    }

    private Decoder(a0 message, int base, int[] depth) {
        super(message, base, depth);
    }

    @Override
    protected k child(int childBase) {
        return new Decoder(message, childBase, depth);
    }

    @Override
    protected i header(int size, int elementsOrVersion) {
        return new DataHeader(size, elementsOrVersion);
    }

    @Override
    public Decoder a(int offset, boolean nullable) {
        return (Decoder) super.a(offset, nullable);
    }

    @Override
    public DataHeader b(int expectedLength) {
        return (DataHeader) super.b(expectedLength);
    }

    @Override
    public DataHeader c(int offset) {
        return (DataHeader) super.c(offset);
    }
}
