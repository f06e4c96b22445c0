// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). Message2: a marker type the generated network code names.
package org.chromium.mojo.bindings;

public interface Message2 {
}
