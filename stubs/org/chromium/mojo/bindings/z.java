// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). A pending interface request: the pipe handle it travels on
// (InterfaceRequest).
package org.chromium.mojo.bindings;

public class z {
    public final org.chromium.mojo.system.m a;

    public z(org.chromium.mojo.system.m handle) {
        this.a = handle;
    }
}
