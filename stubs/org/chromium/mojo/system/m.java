// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). A mojo handle (Handle); i() passes it on (pass()).
package org.chromium.mojo.system;

public interface m {
    m i();
}
