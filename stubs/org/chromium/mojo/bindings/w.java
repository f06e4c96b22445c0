// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). The receiving end that dispatches to an implementation
// (Interface.Stub).
package org.chromium.mojo.bindings;

public abstract class w implements d0 {
    private final org.chromium.mojo.system.b core;
    private final x impl;

    public w(org.chromium.mojo.system.b core, x impl) {
        this.core = core;
        this.impl = impl;
    }

    public org.chromium.mojo.system.b d() {
        return core;
    }

    public x m() {
        return impl;
    }
}
