// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). A mojo union (Union): a is the tag of the field that is set.
package org.chromium.mojo.bindings;

public abstract class n0 {
    public int a;

    protected abstract void a(o encoder, int offset);
}
