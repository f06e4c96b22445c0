/*
 * Builds the reader that every params deserialize uses, calling its b() before any field is read.
 */
package org.chromium.blink.mojom;

public abstract class MojomUtils {

    public static org.chromium.mojo.bindings.k createReader(org.chromium.mojo.bindings.a0 message) {
        final org.chromium.mojo.bindings.k decoder = new org.chromium.mojo.bindings.k(message);
        decoder.b();
        return decoder;
    }
}
