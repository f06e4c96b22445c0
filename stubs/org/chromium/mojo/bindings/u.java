// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). Binds an interface's name to its stub and proxy
// (Interface.Manager).
package org.chromium.mojo.bindings;

public abstract class u {
    public abstract String a();

    public abstract void b();

    public abstract w a(org.chromium.mojo.system.b core, x impl);

    public abstract v a(org.chromium.mojo.system.b core, d0 messageReceiver);

    public abstract x[] a(int size);
}
