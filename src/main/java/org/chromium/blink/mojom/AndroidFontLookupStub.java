package org.chromium.blink.mojom;

/**
 * Receiving end of AndroidFontLookup: the interface has no calls of its own, so only the bindings layer's control messages are answered.
 */
final class AndroidFontLookupStub extends org.chromium.mojo.bindings.w {
    AndroidFontLookupStub(org.chromium.mojo.system.b core, AndroidFontLookup impl) {
        super(core, impl);
    }

    @Override
    public final boolean a(org.chromium.mojo.bindings.a0 message) {
        try {
            org.chromium.mojo.bindings.k0 input = message.a();
            // Any value other than -2 is refused. The catch turns a thrown m into false, so the
            // caller never sees that exception.
            return input.d().c() == -2 && org.chromium.mojo.bindings.y.a(new AndroidFontLookupManager(), input);
        } catch (org.chromium.mojo.bindings.m e) {
            return false;
        }
    }

    @Override
    public final boolean a(org.chromium.mojo.bindings.a0 message, org.chromium.mojo.bindings.c0 responder) {
        try {
            org.chromium.mojo.bindings.k0 input = message.a();
            // Only -1 is accepted with a responder, and each message gets a fresh
            // AndroidFontLookupManager.
            return input.d().c() == -1 && org.chromium.mojo.bindings.y.a(d(), new AndroidFontLookupManager(), input, responder);
        } catch (org.chromium.mojo.bindings.m e) {
            return false;
        }
    }
}
