package org.chromium.blink.mojom;

/**
 * Sending end of FileSystemAccessTransferToken; the interface has no calls of its own here.
 */
final class FileSystemAccessTransferTokenProxy extends org.chromium.mojo.bindings.t implements FileSystemAccessTransferToken {
    FileSystemAccessTransferTokenProxy(org.chromium.mojo.system.b core, org.chromium.mojo.bindings.d0 messageReceiver) {
        // Holds no state of its own; both arguments go unchanged to the superclass constructor.
        super(core, messageReceiver);
    }
}
