/*
 * Dispatches incoming messages for a font lookup implementation. The responder method accepts only
 * ordinal -1. The other method accepts -2 and ordinals 0 and 1; for 0 and 1 it decodes a request
 * or response payload and forwards a fresh copy through the implementation's proxy under the same
 * ordinal. Both methods return false for messages that fail the header check or carry unknown
 * ordinals, and print decoding errors to standard error.
 */
package org.chromium.blink.mojom;

final class AndroidFontLookupStubBase extends org.chromium.mojo.bindings.w {
    AndroidFontLookupStubBase(org.chromium.mojo.system.b core, AndroidFontLookupHandler impl) {
        super(core, impl);
    }

    @Override
    public final boolean a(org.chromium.mojo.bindings.a0 message, org.chromium.mojo.bindings.c0 responder) {
        try {
            org.chromium.mojo.bindings.k0 input = message.a();
            org.chromium.mojo.bindings.b0 messageHeader = input.d();
            // The accepted value is 5 when a(4) holds and 1 otherwise, one above the 4 or 0 used
            // by the method without a responder.
            if (!messageHeader.c(messageHeader.a(4) ? 5 : 1)) {
                return false;
            }
            switch(messageHeader.c()) {
                case -1:
                    // Ordinal -1 goes to y.a together with d(), the shared holder instance and the
                    // responder, and y.a's result becomes this method's result.
                    return org.chromium.mojo.bindings.y.a(
                            d(),
                            AndroidFontLookupManagerHolder.INSTANCE,
                            input,
                            responder);
                default:
                    return false;
            }
        } catch (org.chromium.mojo.bindings.m e) {
            // Decoding failures are logged and turned into false instead of propagating.
            System.err.println(e.toString());
            return false;
        }
    }

    @Override
    public final boolean a(org.chromium.mojo.bindings.a0 message) {
        try {
            org.chromium.mojo.bindings.k0 input = message.a();
            org.chromium.mojo.bindings.b0 messageHeader = input.d();
            if (!messageHeader.c(messageHeader.a(4) ? 4 : 0)) {
                return false;
            }
            switch(messageHeader.c()) {
                case -2:
                    return org.chromium.mojo.bindings.y.a(
                            AndroidFontLookupManagerHolder.INSTANCE,
                            input);
                case 0: {
                    FontLookupRequestParams data =
                            FontLookupRequestParams.deserialize(input.e());
                    // The implementation is a proxy: the request is re-sent through its receiver.
                    AndroidFontLookupHandlerProxy proxy = (AndroidFontLookupHandlerProxy) m();
                    // Only strikeId and glyphId are copied, and the new message goes out with
                    // header ordinal 0, the same ordinal it arrived with.
                    FontLookupRequestParams _message = new FontLookupRequestParams();
                    _message.strikeId = data.strikeId;
                    _message.glyphId = data.glyphId;
                    proxy.m().m().a(_message.a(proxy.m().d(), new org.chromium.mojo.bindings.b0(0)));
                    return true;
                }
                case 1: {
                    FontLookupResponseParams data =
                            FontLookupResponseParams.deserialize(input.e());
                    AndroidFontLookupHandlerProxy proxy = (AndroidFontLookupHandlerProxy) m();
                    // Works like ordinal 0: fontFd and fontIndex are copied and resent under
                    // ordinal 1.
                    FontLookupResponseParams _message = new FontLookupResponseParams();
                    _message.fontFd = data.fontFd;
                    _message.fontIndex = data.fontIndex;
                    proxy.m().m().a(_message.a(proxy.m().d(), new org.chromium.mojo.bindings.b0(1)));
                    return true;
                }
                default:
                    return false;
            }
        } catch (org.chromium.mojo.bindings.m e) {
            System.err.println(e.toString());
            return false;
        }
    }
}
