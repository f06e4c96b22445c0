// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). The sending end of an interface (Interface.Proxy).
package org.chromium.mojo.bindings;

public interface v extends x {
}
