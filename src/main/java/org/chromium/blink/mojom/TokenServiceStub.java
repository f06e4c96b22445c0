/*
 * Dispatches messages to a TokenService. The method without a responder handles control ordinal -2
 * and ordinal 3, deleteAllTokens. The responder method handles -1 and ordinals 0 to 2 and gives
 * each service call a reply object built from d(), the responder and the header's a() value.
 * Failed header checks and unknown ordinals yield false, and decoding errors are printed to
 * standard error and also yield false.
 */
package org.chromium.blink.mojom;

final class TokenServiceStub extends org.chromium.mojo.bindings.w {
    TokenServiceStub(org.chromium.mojo.system.b core, TokenService impl) {
        super(core, impl);
    }


    @Override
    public final boolean a(org.chromium.mojo.bindings.a0 message) {
        try {
            org.chromium.mojo.bindings.k0 input = message.a();
            org.chromium.mojo.bindings.b0 messageHeader = input.d();
            // Accepts 4 when a(4) holds and 0 otherwise, while the responder method uses 5 or 1.
            if (!messageHeader.c(messageHeader.a(4) ? 4 : 0)) {
                return false;
            }
            switch(messageHeader.c()) {
                case -2:
                    return org.chromium.mojo.bindings.y.a(
                            TokenServiceManagerHolder.INSTANCE,
                            input);
                case 3: {
                    // The payload is decoded only for its checks: if decoding throws,
                    // deleteAllTokens is never called.
                    BlobEmptyMessageParams.deserialize(input.e());
                    ((TokenService) m()).deleteAllTokens();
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


    @Override
    public final boolean a(org.chromium.mojo.bindings.a0 message, org.chromium.mojo.bindings.c0 responder) {
        try {
            org.chromium.mojo.bindings.k0 input = message.a();
            org.chromium.mojo.bindings.b0 messageHeader = input.d();
            if (!messageHeader.c(messageHeader.a(4) ? 5 : 1)) {
                return false;
            }
            switch(messageHeader.c()) {
                case -1:
                    return org.chromium.mojo.bindings.y.a(
                            d(),
                            TokenServiceManagerHolder.INSTANCE,
                            input,
                            responder);
                // Ordinals 0 to 2 each pass messageHeader.a() into their reply object, and
                // TokenCallbackProxy sends that value back as requestId.
                case 0: {
                    TokenHandleParams data =
                            TokenHandleParams.deserialize(input.e());
                    ((TokenService) m()).handleFromToken(data.token, new TokenReplyProxy(d(), responder, messageHeader.a()));
                    return true;
                }
                case 1: {
                    // Decoded only so that a malformed payload stops getAllTokens from running.
                    TokenEmptyParams.deserialize(input.e());
                    ((TokenService) m()).getAllTokens(new TokenListenerStub(d(), responder, messageHeader.a()));
                    return true;
                }
                // Ordinal 2 matches the 2 in the (2, 6, requestId) header that TokenCallbackProxy
                // replies with.
                case 2: {
                    TokenRequestParams data =
                            TokenRequestParams.deserialize(input.e());
                    ((TokenService) m()).requestToken(data.entries, data.mode, new TokenCallbackProxy(
                            d(), responder, messageHeader.a()));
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
