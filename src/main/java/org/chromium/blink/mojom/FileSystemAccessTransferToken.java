package org.chromium.blink.mojom;

/**
 * A file-system access transfer token interface; only control messages reach it here.
 */
interface FileSystemAccessTransferToken extends org.chromium.mojo.bindings.x {
}
