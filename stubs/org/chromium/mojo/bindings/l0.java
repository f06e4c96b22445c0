// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). A closeable whose close has no side effect (SideEffectFreeCloseable).
package org.chromium.mojo.bindings;

import java.io.Closeable;

public abstract class l0 implements Closeable {
    @Override
    public void close() {
    }
}
