// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). Union under its plain name: encodes through an Encoder.
package org.chromium.mojo.bindings;

public abstract class Union extends n0 {
    protected abstract void a(Encoder encoder, int offset);

    @Override
    protected final void a(o encoder, int offset) {
        a((Encoder) encoder, offset);
    }
}
