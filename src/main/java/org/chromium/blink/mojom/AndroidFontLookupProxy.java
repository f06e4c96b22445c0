package org.chromium.blink.mojom;

/**
 * Sending end of AndroidFontLookup; the interface has no calls of its own.
 */
final class AndroidFontLookupProxy extends org.chromium.mojo.bindings.t implements AndroidFontLookup {
    AndroidFontLookupProxy(org.chromium.mojo.system.b core, org.chromium.mojo.bindings.d0 messageReceiver) {
        // Adds nothing to the superclass, because the interface has no calls to send.
        super(core, messageReceiver);
    }
}
