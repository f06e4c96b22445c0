// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). Encoder under its plain name: the same writer, giving Encoder
// objects.
package org.chromium.mojo.bindings;

public class Encoder extends o {
    public Encoder(org.chromium.mojo.system.b core, int sizeHint) {
        super(core, sizeHint);
    }

    private Encoder(State state, int base) {
        super(state, base);
    }

    @Override
    protected o child(int childBase) {
        return new Encoder(state, childBase);
    }

    @Override
    public Encoder b(i header) {
        return (Encoder) super.b(header);
    }

    @Override
    public Encoder b(int length, int offset) {
        return (Encoder) super.b(length, offset);
    }

    @Override
    public Encoder a(int offset) {
        return (Encoder) super.a(offset);
    }
}
