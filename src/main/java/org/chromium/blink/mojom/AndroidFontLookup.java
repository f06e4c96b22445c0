package org.chromium.blink.mojom;

/**
 * The font lookup interface; its calls are answered by the kernel.
 */
interface AndroidFontLookup extends org.chromium.mojo.bindings.x {
}
