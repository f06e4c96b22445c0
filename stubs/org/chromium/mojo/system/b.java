// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). The mojo system core (Core).
package org.chromium.mojo.system;

public interface b {
}
