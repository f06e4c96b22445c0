// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). A message that does not decode (DeserializationException).
package org.chromium.mojo.bindings;

public class m extends RuntimeException {
    public m(String message) {
        super(message);
    }
}
