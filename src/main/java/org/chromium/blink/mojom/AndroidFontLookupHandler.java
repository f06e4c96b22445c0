package org.chromium.blink.mojom;

/**
 * The receiving side of font lookups, which re-sends each request through its proxy.
 */
interface AndroidFontLookupHandler extends org.chromium.mojo.bindings.x {
}
