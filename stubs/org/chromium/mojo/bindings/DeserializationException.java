// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). DeserializationException under its plain name.
package org.chromium.mojo.bindings;

public class DeserializationException extends m {
    public DeserializationException(String message) {
        super(message);
    }
}
