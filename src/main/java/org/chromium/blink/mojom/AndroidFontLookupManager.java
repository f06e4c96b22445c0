/*
 * Supplies what the "blink.mojom.AndroidFontLookup" interface needs: a stub around an
 * implementation, a proxy around a message receiver, typed arrays of the right length, and the
 * interface name string.
 */
package org.chromium.blink.mojom;

final class AndroidFontLookupManager extends org.chromium.mojo.bindings.u {
    @Override
    public final void b() {}

    @Override
    public final org.chromium.mojo.bindings.w a(org.chromium.mojo.system.b core, org.chromium.mojo.bindings.x impl) {
        // impl must be an AndroidFontLookup; any other type makes the cast throw
        // ClassCastException.
        return new AndroidFontLookupStub(core, (AndroidFontLookup) impl);
    }

    @Override
    public final org.chromium.mojo.bindings.v a(org.chromium.mojo.system.b core, org.chromium.mojo.bindings.d0 messageReceiver) {
        return new AndroidFontLookupProxy(core, messageReceiver);
    }

    @Override
    public final org.chromium.mojo.bindings.x[] a(int size) {
        return new AndroidFontLookup[size];
    }

    @Override
    public final String a() {
        return "blink.mojom.AndroidFontLookup";
    }
}
