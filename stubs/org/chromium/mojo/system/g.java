// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). The invalid handle (InvalidHandle); n is its one instance.
package org.chromium.mojo.system;

public final class g implements m {
    public static final g n = new g();

    private g() {
    }

    @Override
    public m i() {
        return this;
    }
}
