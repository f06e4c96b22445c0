// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). DataHeader under its plain name.
package org.chromium.mojo.bindings;

public class DataHeader extends i {
    public DataHeader(int size, int elementsOrVersion) {
        super(size, elementsOrVersion);
    }
}
