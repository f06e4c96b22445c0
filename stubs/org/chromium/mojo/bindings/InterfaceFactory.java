// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). Interface.Manager under its plain name.
package org.chromium.mojo.bindings;

public abstract class InterfaceFactory {
    public abstract String a();

    public abstract void b();

    public abstract Stub a(org.chromium.mojo.system.Core core, Interface impl);

    public abstract Proxy a(org.chromium.mojo.system.Core core, Message2 message);

    public abstract Interface[] a(int size);
}
