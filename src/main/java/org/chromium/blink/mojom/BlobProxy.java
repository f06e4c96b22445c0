package org.chromium.blink.mojom;

/**
 * Sending end of Blob; the interface has no calls of its own here.
 */
final class BlobProxy extends org.chromium.mojo.bindings.t implements Blob {
    BlobProxy(org.chromium.mojo.system.b core, org.chromium.mojo.bindings.d0 messageReceiver) {
        // Adds nothing to the superclass, because Blob has no calls to send.
        super(core, messageReceiver);
    }
}
