// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). A mojo struct (Struct).
package org.chromium.mojo.bindings;

public abstract class m0 {
    private final int size;

    protected m0(int size) {
        this.size = size;
    }

    protected abstract void a(o encoder);

    protected o newEncoder(org.chromium.mojo.system.b core) {
        return new o(core, size + b0.SIZE_V1);
    }

    /** The struct as a message with the given header (serializeWithHeader). */
    public k0 a(org.chromium.mojo.system.b core, b0 header) {
        o encoder = newEncoder(core);
        header.encode(encoder);
        a(encoder);
        return new k0(encoder.a());
    }
}
