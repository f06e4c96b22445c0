package org.chromium.blink.mojom;

/**
 * A blob interface; only control messages reach it here.
 */
interface Blob extends org.chromium.mojo.bindings.x {
}
