/*
 * Handles a reply whose header passes a(2, 6), the same pair TokenCallbackProxy writes. It decodes
 * TokenResultParams and passes the result to the callback, which is cast to TokenCallbackProxy.
 */
package org.chromium.blink.mojom;

final class TokenCallbackListener extends org.chromium.mojo.bindings.l0 implements org.chromium.mojo.bindings.c0 {
    private final TokenCallback callback;

    TokenCallbackListener(TokenCallback callback) {
        this.callback = callback;
    }


    @Override
    public final boolean a(org.chromium.mojo.bindings.a0 message) {
        try {
            org.chromium.mojo.bindings.k0 input = message.a();
            if (!input.d().a(2, 6)) {
                return false;
            }
            TokenResultParams data =
                    TokenResultParams.deserialize(input.e());
            ((TokenCallbackProxy) callback).a(data.result);
            return true;
        } catch (org.chromium.mojo.bindings.m e) {
            // Decoding failures become false without logging.
            return false;
        }
    }
}
