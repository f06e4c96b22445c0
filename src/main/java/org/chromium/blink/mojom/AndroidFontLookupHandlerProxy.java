package org.chromium.blink.mojom;

/**
 * Sending end of AndroidFontLookupHandler: AndroidFontLookupStubBase re-sends each request through its receiver.
 */
final class AndroidFontLookupHandlerProxy extends org.chromium.mojo.bindings.t implements AndroidFontLookupHandler {
    AndroidFontLookupHandlerProxy(org.chromium.mojo.system.b core, org.chromium.mojo.bindings.d0 messageReceiver) {
        // Holds no state of its own; both arguments go unchanged to the superclass constructor.
        super(core, messageReceiver);
    }
}
