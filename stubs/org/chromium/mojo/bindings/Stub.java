// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). Interface.Stub under its plain name: keeps the core and the
// implementation it dispatches to.
package org.chromium.mojo.bindings;

public abstract class Stub {
    private final org.chromium.mojo.system.Core core;
    private final Interface impl;

    protected Stub(org.chromium.mojo.system.Core core, Interface impl) {
        this.core = core;
        this.impl = impl;
    }

    public org.chromium.mojo.system.Core d() {
        return core;
    }

    public Interface m() {
        return impl;
    }
}
