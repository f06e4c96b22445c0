// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). The struct/array data header (DataHeader): size in bytes and
// version (structs) or element count (arrays).
package org.chromium.mojo.bindings;

public class i {
    public final int a;
    public final int b;

    public i(int size, int elementsOrVersion) {
        this.a = size;
        this.b = elementsOrVersion;
    }
}
