/*
 * Sends the answer to one token request back through the stored responder. The value is wrapped in
 * a TokenResultParams and encoded with header (2, 6, requestId), where requestId comes from the
 * incoming request in TokenServiceStub and ties the reply to that request.
 */
package org.chromium.blink.mojom;

final class TokenCallbackProxy
        implements 
                TokenCallback {
    private final org.chromium.mojo.system.b core;
    private final org.chromium.mojo.bindings.c0 responder;
    private final long requestId;

    TokenCallbackProxy(org.chromium.mojo.system.b core, org.chromium.mojo.bindings.c0 responder, long requestId) {
        this.core = core;
        this.responder = responder;
        this.requestId = requestId;
    }


    @Override
    public final void a(Object value) {
        // value must be a TokenResult2, or the cast throws.
        TokenResult2 result = (TokenResult2) value;
        TokenResultParams _message =
                new TokenResultParams();
        _message.result = result;
        org.chromium.mojo.bindings.k0 _result =
                _message.a(core, new org.chromium.mojo.bindings.b0(2,
                                         6,
                                         this.requestId));
        responder.a(_result);
    }
}
