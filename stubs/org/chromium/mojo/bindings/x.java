// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). A mojo interface (Interface).
package org.chromium.mojo.bindings;

public interface x {
}
