package org.chromium.blink.mojom;

/**
 * The token service that TokenServiceStub dispatches to by ordinal (0 to 3).
 */
interface TokenService extends org.chromium.mojo.bindings.x {
    void handleFromToken(org.chromium.mojo_base.mojom.c token, TokenReplyProxy reply);

    void getAllTokens(TokenListenerStub listener);

    void requestToken(String[] entries, int mode, TokenCallbackProxy callback);

    /**
     * Takes no arguments and has no callback, so callers get no reply.
     */
    void deleteAllTokens();
}
