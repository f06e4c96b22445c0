// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). Struct under its plain name: encodes through an Encoder.
package org.chromium.mojo.bindings;

public abstract class Struct extends m0 {
    protected Struct(int size) {
        super(size);
    }

    protected abstract void a(Encoder encoder);

    @Override
    protected final void a(o encoder) {
        a((Encoder) encoder);
    }

    @Override
    protected o newEncoder(org.chromium.mojo.system.b core) {
        return new Encoder(core, 256);
    }
}
