package org.chromium.blink.mojom;

/**
 * Binds AndroidFontLookup's wire name to the handler side: AndroidFontLookupStubBase receives and
 * AndroidFontLookupHandlerProxy sends.
 */
final class AndroidFontLookupHandlerManager extends org.chromium.mojo.bindings.u {
    @Override
    public final void b() {}

    @Override
    public final org.chromium.mojo.bindings.w a(org.chromium.mojo.system.b core, org.chromium.mojo.bindings.x impl) {
        // impl must be an AndroidFontLookupHandler; any other type fails the cast with
        // ClassCastException.
        return new AndroidFontLookupStubBase(core, (AndroidFontLookupHandler) impl);
    }

    @Override
    public final org.chromium.mojo.bindings.v a(org.chromium.mojo.system.b core, org.chromium.mojo.bindings.d0 messageReceiver) {
        return new AndroidFontLookupHandlerProxy(core, messageReceiver);
    }

    @Override
    public final org.chromium.mojo.bindings.x[] a(int size) {
        // The array element type is the handler type, matching the cast above.
        return new AndroidFontLookupHandler[size];
    }

    @Override
    public final String a() {
        // The wire name is AndroidFontLookup's, not the handler's, and both ends must use this
        // exact string.
        return "blink.mojom.AndroidFontLookup";
    }
}
