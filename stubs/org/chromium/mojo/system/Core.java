// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). The mojo system core under its plain name (Core).
package org.chromium.mojo.system;

public interface Core extends b {
}
